// Stand-in for Minecraft 1.20.1: a fluid type (still fluids only), with its bucket item.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);
    private final Supplier<Item> bucket;

    public Fluid(Supplier<Item> bucket) { this.bucket = bucket; }

    public FluidState m_76145_() { return defaultState; }

    public Item m_6859_() { return bucket.get(); }
}
