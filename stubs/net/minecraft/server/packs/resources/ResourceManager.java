// Stand-in for Minecraft 1.20.1: finds client resources (assets/<namespace>/<path>) on the class path.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    default Resource m_215593_(ResourceLocation id) throws FileNotFoundException {
        String path = "assets/" + id.m_135827_() + "/" + id.m_135815_();
        if (ResourceManager.class.getClassLoader().getResource(path) == null) throw new FileNotFoundException(id.toString());
        return new Resource(path);
    }
}
