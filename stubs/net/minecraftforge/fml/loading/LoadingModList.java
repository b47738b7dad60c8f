// Stand-in for Forge 47: the mod files found at launch.
package net.minecraftforge.fml.loading;

import java.util.Set;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public final class LoadingModList {
    private final Set<String> ids;

    LoadingModList(Set<String> ids) {
        this.ids = ids;
    }

    public ModFileInfo getModFileById(String modid) {
        return ids.contains(modid) ? new ModFileInfo(modid) : null;
    }

    public Set<String> ids() {
        return Set.copyOf(ids);
    }
}
