// Stand-in for the Thaumcraft 4 revival API: a config spec that takes its values from an older sibling file the first time.
package thaumcraft.api.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.IConfigSpec;

public final class MigratingConfigSpec implements IConfigSpec<MigratingConfigSpec> {
    private final ForgeConfigSpec spec;
    private String sibling;

    public MigratingConfigSpec(ForgeConfigSpec spec) {
        this.spec = spec;
    }

    public MigratingConfigSpec fromSibling(String fileName) {
        sibling = fileName;
        return this;
    }

    @Override
    public void load(Path file) {
        Path legacy = sibling == null ? null : file.resolveSibling(sibling);
        if (!Files.exists(file) && legacy != null && Files.exists(legacy)) {
            try {
                Files.copy(legacy, file);
            }
            catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        spec.load(file);
    }
}
