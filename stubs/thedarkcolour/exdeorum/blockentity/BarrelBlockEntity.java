// Stand-in for Ex Deorum: a barrel holding one solid item or a bucket of fluid (no composting or fluid recipes here).
package thedarkcolour.exdeorum.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class BarrelBlockEntity extends BlockEntity {
    public static final BlockEntityType<BarrelBlockEntity> TYPE = BlockEntityType.Builder.m_155273_(BarrelBlockEntity::new).m_58966_(null);
    private final ItemStackHandler items = new ItemStackHandler(1) {
        @Override public int getSlotLimit(int slot) { return 1; }
        @Override public boolean isItemValid(int slot, ItemStack stack) { return tank.isEmpty(); }
        @Override protected void onContentsChanged(int slot) { markUpdated(); }
    };
    private final FluidTank tank = new FluidTank(FluidType.BUCKET_VOLUME) {
        @Override public int fill(FluidStack resource, FluidAction action) { return hasNoSolids() ? super.fill(resource, action) : 0; }
    };
    protected float progress;
    protected Recipe<?> currentTransformRecipe;
    private LazyOptional<IItemHandler> itemCapability = LazyOptional.of(() -> items);
    private LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> tank);

    public BarrelBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
    public FluidTank getTank() { return tank; }
    public boolean hasNoSolids() { return items.getStackInSlot(0).m_41619_(); }
    public void markUpdated() { m_6596_(); }
    /** No mixing recipes for a fluid above the barrel in this stand-in. */
    public void tryInWorldFluidMixing() { }
    /** No recipes transforming the fluid by the block below in this stand-in. */
    public void updateFluidTransform() { }
    /**
     * Both methods do nothing in this stub, so the barrel's item and fluid never reach the client
     * through this buffer, unlike Ex Deorum, which writes them there.
     */
    public void writeVisualData(FriendlyByteBuf buffer) { }
    public void readVisualData(FriendlyByteBuf buffer) { }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) return itemCapability.cast();
        if (cap == ForgeCapabilities.FLUID_HANDLER) return fluidCapability.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemCapability.invalidate();
        fluidCapability.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        itemCapability = LazyOptional.of(() -> items);
        fluidCapability = LazyOptional.of(() -> tank);
    }

    /** Takes the solid out, or puts one of the held item in. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (hasNoSolids() && (held.m_41619_() || !tank.isEmpty())) return InteractionResult.PASS;
        if (!level.f_46443_) {
            if (!hasNoSolids()) player.m_150109_().m_36054_(items.extractItem(0, 1, false));
            else if (items.insertItem(0, held.m_255036_(1), false).m_41619_() && !player.m_150110_().f_35937_) held.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    public static class Ticker {
        public void tick(Level level, BlockPos pos, BlockState state, BarrelBlockEntity barrel) {
            if (level.f_46443_) return;
            barrel.tryInWorldFluidMixing();
            barrel.updateFluidTransform();
        }
    }
}
