// Stand-in for Minecraft 1.20.1: one resource file, opened as a stream.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final String path;

    public Resource(String path) {
        this.path = path;
    }

    public InputStream m_215507_() throws IOException {
        // Reads the class path instead of a pack.
        InputStream stream = Resource.class.getClassLoader().getResourceAsStream(path);
        if (stream == null) throw new FileNotFoundException(path);
        return stream;
    }
}
