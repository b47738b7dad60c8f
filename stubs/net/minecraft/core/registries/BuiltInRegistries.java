// Stand-in for Minecraft 1.20.1: vanilla's view of the built-in registries (the same stores as ForgeRegistries).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistry;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = ForgeRegistry.of(Registries.f_256939_);

    private BuiltInRegistries() {
    }
}
