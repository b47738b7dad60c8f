// Stand-in for Forge 47: a config spec the loader reads from and writes to a TOML file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Reads the file (writing the defaults first where it is missing). */
    void load(Path file);
}
