// Stand-in for Minecraft 1.20.1: access to the registries by key (all backed by ForgeRegistry stores).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistry;

public interface RegistryAccess {
    RegistryAccess f_243945_ = new RegistryAccess() {
    };

    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<E>> key) { return ForgeRegistry.of(key); }
}
