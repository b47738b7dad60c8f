// Stand-in for Industrial Foregoing: keys of its registries.
package com.buuz135.industrial.registry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import com.buuz135.industrial.api.plant.PlantRecollectable;

public final class IFRegistries {
    public static final ResourceKey<Registry<PlantRecollectable>> PLANT_RECOLLECTABLES_REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("industrialforegoing", "plant_recollectable"));

    private IFRegistries() {}
}
