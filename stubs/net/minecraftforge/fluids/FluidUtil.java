// Stand-in for Forge 47: held container <-> block fluid handler.
package net.minecraftforge.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.registries.ForgeRegistries;

public final class FluidUtil {
    private FluidUtil() {
    }

    private static boolean transfer(IFluidHandler destination, IFluidHandler source) {
        FluidStack offered = source.drain(Integer.MAX_VALUE, FluidAction.SIMULATE);
        int accepted = offered.isEmpty() ? 0 : destination.fill(offered, FluidAction.SIMULATE);
        if (accepted <= 0 || source.drain(new FluidStack(offered, accepted), FluidAction.SIMULATE).getAmount() < accepted) return false;
        destination.fill(source.drain(new FluidStack(offered, accepted), FluidAction.EXECUTE), FluidAction.EXECUTE);
        return true;
    }

    private static ItemStack bucket(ItemStack held, IFluidHandler handler) {
        FluidStack drained = handler.drain(FluidType.BUCKET_VOLUME, FluidAction.SIMULATE);
        if (held.m_150930_(Items.f_42446_) && drained.getAmount() == FluidType.BUCKET_VOLUME && drained.getFluid().m_6859_() != Items.f_41852_) {
            return new ItemStack(handler.drain(drained, FluidAction.EXECUTE).getFluid().m_6859_());
        }
        for (Fluid fluid : ForgeRegistries.FLUIDS) {
            FluidStack content = new FluidStack(fluid, FluidType.BUCKET_VOLUME);
            if (!held.m_150930_(fluid.m_6859_()) || content.isEmpty() || handler.fill(content, FluidAction.SIMULATE) < content.getAmount()) continue;
            handler.fill(content, FluidAction.EXECUTE);
            return new ItemStack(Items.f_42446_);
        }
        return null;
    }

    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos, Direction side) {
        BlockEntity tile = level.m_7702_(pos);
        IFluidHandler handler = tile == null ? null : tile.getCapability(ForgeCapabilities.FLUID_HANDLER, side).orElse(null);
        ItemStack held = player.m_21120_(hand);
        if (handler == null || held.m_41619_()) return false;
        IFluidHandlerItem item = held.m_255036_(1).getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).orElse(null);
        // No fill or empty sound is played here, whereas Forge's FluidUtil plays one.
        ItemStack result = item == null ? bucket(held, handler) : transfer(item, handler) || transfer(handler, item) ? item.getContainer() : null;
        if (result == null) return false;
        if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
            if (held.m_41619_()) player.m_21008_(hand, result);
            else if (!player.m_150109_().m_36054_(result)) player.m_36176_(result, false);
        }
        return true;
    }
}
