// Stand-in for Minecraft 1.20.1: the vanilla fluids, registered under their minecraft: ids.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft, no flowing water or lava is defined here.
 */
public final class Fluids {
    public static final Fluid f_76191_ = reg("empty", new Fluid(() -> Items.f_41852_));
    public static final Fluid f_76193_ = reg("water", new Fluid(() -> Items.f_42447_));
    public static final Fluid f_76195_ = reg("lava", new Fluid(() -> Items.f_42448_));

    private Fluids() {
    }

    private static Fluid reg(String id, Fluid fluid) {
        ForgeRegistries.FLUIDS.register("minecraft:" + id, fluid);
        return fluid;
    }
}
