// Stand-in for Forge 47: the mod files found at launch.
package net.minecraftforge.fml.loading;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public final class LoadingModList {
    private final Set<String> ids = new LinkedHashSet<>();

    LoadingModList(String present) {
        ids.addAll(Set.of("minecraft", "forge", "thaumcraft", "tc4revival", "jalbelio"));
        Arrays.stream(present.split("[,\\s]+")).filter(id -> !id.isEmpty()).forEach(ids::add);
    }

    public ModFileInfo getModFileById(String modid) {
        return ids.contains(modid) ? new ModFileInfo(modid) : null;
    }

    public Set<String> ids() {
        return Set.copyOf(ids);
    }
}
