// Stand-in for TC4 revival API: devices changing an infusion altar's stats.
package thaumcraft.api.crafting;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import tc4revival.content.InfusionLayout;

import thaumcraft.api.util.ExtensionRegistry;

public final class InfusionDeviceModifiers {
    public record Stats(double costMultiplier, double cycleMultiplier, int instability) {
        public static final Stats NONE = new Stats(1, 1, 0);
    }

    public interface Provider {
        Stats apply(Level level, BlockPos matrix, InfusionLayout layout);
    }

    public static final ExtensionRegistry<Provider> PROVIDERS = new ExtensionRegistry<>();

    public static void register(ResourceLocation id, Provider provider) { PROVIDERS.register(id.toString(), 0, provider); }
}
