// Stand-in for Forge 47: the mods present in this run (chosen at launch by the stand-in loader).
package net.minecraftforge.fml;

import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.forgespi.language.ModFileScanData;

import standin.Scanner;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modid) {
        return FMLLoader.getLoadingModList().getModFileById(modid) != null;
    }

    /** The annotations of every class on the class path, found with ASM as FML's scanner does. */
    public List<ModFileScanData> getAllScanData() {
        return List.of(Scanner.scanData());
    }

    public Set<String> ids() {
        return FMLLoader.getLoadingModList().ids();
    }
}
