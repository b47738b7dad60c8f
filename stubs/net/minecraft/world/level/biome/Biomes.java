// Stand-in for Minecraft 1.20.1: vanilla biome keys; the biomes register themselves in ForgeRegistries.BIOMES.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Biomes {
    public static final ResourceKey<Biome> f_48202_ = reg("plains", 0.8F);
    public static final ResourceKey<Biome> f_48203_ = reg("desert", 2.0F);

    private Biomes() {
    }

    /**
     * Also registers a temperature-only Biome; vanilla Biomes only creates keys.
     */
    private static ResourceKey<Biome> reg(String id, float temperature) {
        ResourceKey<Biome> key = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(id));
        ForgeRegistries.BIOMES.register(key.m_135782_(), new Biome(temperature));
        return key;
    }
}
