// Stand-in for Forge 47: the early loader state, read by mixin plugins before any mod runs.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

import standin.ModFiles;

public final class FMLLoader {
    private static LoadingModList loadingModList;

    private FMLLoader() {
    }

    /** The present mods: the mod files' mods with their mandatory dependencies and those named by {@code -Dstandin.mods=a,b};
     * minecraft, forge and the host are always present. */
    public static synchronized LoadingModList getLoadingModList() {
        if (loadingModList == null) loadingModList = new LoadingModList(ModFiles.present());
        return loadingModList;
    }

    public static Dist getDist() {
        return "server".equals(System.getProperty("standin.dist")) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
    }
}
