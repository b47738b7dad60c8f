/*
 * Offers water to a block entity through Forge fluid handlers, trying each face and then the
 * side-less handler, with a Botania apothecary fallback when that mod is loaded; returns the
 * amount taken.
 */
package jalbelio.expansion;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.ModList;

public final class UrnRecipients {
    private static final Direction[] FACES = {Direction.UP, Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, null};

    public static int fill(BlockEntity target, int amount, boolean execute) {
        // Removed entities, other urns and non-positive amounts get nothing, so urns never fill
        // each other.
        if (target == null || target.m_58901_() || target instanceof EverfullUrn.Tile || amount <= 0) return 0;
        for (var side : FACES) {
            var handler = target.getCapability(ForgeCapabilities.FLUID_HANDLER, side).resolve().orElse(null);
            if (handler == null) continue;
            // The first face whose simulated fill is positive wins; execute then fills only that
            // clamped amount.
            var accepted = Math.max(0, Math.min(amount, handler.fill(new FluidStack(Fluids.f_76193_, amount), IFluidHandler.FluidAction.SIMULATE)));
            if (accepted <= 0) continue;
            return execute ? Math.max(0, Math.min(accepted, handler.fill(new FluidStack(Fluids.f_76193_, accepted), IFluidHandler.FluidAction.EXECUTE))) : accepted;
        }
        return ModList.get().isLoaded("botania") ? UrnBotania.fill(target, amount, execute) : 0;
    }

    private UrnRecipients() {}
}
