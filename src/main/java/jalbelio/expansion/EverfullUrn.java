/*
 * A block with a block entity that keeps a 2000-unit water tank topped up and pushes the water
 * into fluid handlers and cauldron-level blocks in a 5x3x5 box around it. On each tick the tile
 * may draw one aqua from the vis network. That refills the tank completely and allows a 500-unit
 * burst; without it, the tile acts only one tick in five, adding 100 and allowing 25. Water leaves
 * through the scan loop in tick, through the drain methods, and through the block's use action,
 * which goes through the same handler from the top face. The handler's fill method accepts nothing
 * from outside. The tank amount and scan cursor are kept in the saved tag.
 */
package jalbelio.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;

import tc4revival.aspect.TCAspects;
import tc4revival.content.VisNetwork;

import jalbelio.FutureFeatures;

@SuppressWarnings("deprecation")
public class EverfullUrn extends BaseEntityBlock {
    public EverfullUrn() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50352_).m_60978_(2f).m_60955_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Box from 3 to 13 on both horizontal axes and 0 to 16 vertically, in sixteenths of a
        // block: a centred column 10 wide and one block tall.
        return m_49796_(3, 0, 3, 13, 16, 13);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new Tile(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Delegates to Forge's FluidUtil against the handler exposed on the top face. Because fill
        // always returns 0, the exchange can only move water out of the urn into the held
        // container; PASS is returned when nothing moved.
        return FluidUtil.interactWithFluidHandler(player, hand, level, pos, Direction.UP) ? InteractionResult.m_19078_(level.f_46443_) : InteractionResult.PASS;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set, so tick runs only on the other side;
        // m_152132_ attaches the lambda only when type matches URN_ENTITY.
        return level.f_46443_ ? null
                : m_152132_(type, RestoredContent.URN_ENTITY.get(), (world, pos, blockState, tile) -> tile.tick());
    }

    public static class Tile extends BlockEntity implements IFluidHandler {
        /**
         * Tank size, and also the refill amount on an active tick, so one successful vis drain
         * always brings the tank to 2000.
         */
        private static final int CAPACITY = 2000;
        private int water;
        /**
         * Position in the 75-cell scan, kept across ticks and saves so each tick resumes where the
         * last one stopped.
         */
        private int cursor;
        /**
         * Replaced in reviveCaps because an invalidated LazyOptional stays invalid.
         */
        private LazyOptional<IFluidHandler> capability = LazyOptional.of(() -> this);

        public Tile(BlockPos pos, BlockState state) {
            super(RestoredContent.URN_ENTITY.get(), pos, state);
        }

        public void tick() {
            // With the RESTORATION group off, the urn neither refills nor pushes water.
            if (f_58857_ == null || f_58857_.f_46443_ || !FutureFeatures.Group.RESTORATION.enabled()) {
                return;
            }

            // Short-circuits, so the neighbourhood scan in hasRecipient runs only when the tank is
            // full; a full tank with nobody to take water spends no vis.
            boolean desperate = water < CAPACITY || hasRecipient();
            boolean active = desperate && VisNetwork.drain(f_58857_, f_58858_, TCAspects.catalog().require("aqua"), 1) == 1;
            // Without vis, work happens only when m_46467_() is a multiple of 5.
            if (!active && f_58857_.m_46467_() % 5L != 0L) {
                return;
            }

            int start = water;
            // Example: on a passive tick water 1950 becomes min(2000, 2050) = 2000; on an active
            // tick any amount becomes 2000.
            water = Math.min(CAPACITY, water + (active ? CAPACITY : 100));
            // Upper bound on water handed out this tick; zeroed after a cauldron step, which ends
            // the loop.
            int visibleBurst = active ? 500 : 25;
            // Covers at most one full lap of 75 cells per tick, ending early when the tank or the
            // burst budget runs out.
            for (int scanned = 0; scanned < 75 && water > 0 && visibleBurst > 0; scanned++) {
                // the cursor walks a 5x3x5 box centred on the urn
                int offset = Math.floorMod(cursor++, 75);
                // Splits offset into dx, dy, dz, each centred on zero. Offset 37 gives 37/15-2 =
                // 0, 7%3-1 = 0 and 37%5-2 = 0, which is the urn itself, and the next check skips
                // it.
                BlockPos pos = f_58858_.m_7918_(offset / 15 - 2, (offset / 5 % 3) - 1, offset % 5 - 2);
                if (pos.equals(f_58858_) || !f_58857_.m_46805_(pos)) {
                    continue;
                }

                BlockEntity recipient = f_58857_.m_7702_(pos);
                int requested = Math.min(water, visibleBurst);
                // A recipient that would take nothing of the burst-sized offer is offered the
                // whole tank instead. This happens only on active ticks or every 20th tick.
                if (UrnRecipients.fill(recipient, requested, false) == 0 && (active || f_58857_.m_46467_() % 20L == 0L)) {
                    requested = water;
                }
                int accepted = UrnRecipients.fill(recipient, requested, true);
                if (accepted > 0) {
                    water -= accepted;
                    // Clamped because the whole-tank offer can take more than the remaining
                    // budget.
                    visibleBurst = Math.max(0, visibleBurst - accepted);
                    continue;
                }

                BlockState state = f_58857_.m_8055_(pos);
                // Each 333 units buys one step: f_50256_ becomes the default f_152476_ state, and
                // an f_152476_ below level 3 moves its LayeredCauldronBlock level to the next
                // value. Either step zeroes the burst, so at most one step happens per tick.
                if (water >= 333 && (active || f_58857_.m_46467_() % 20L == 0L)) {
                    if (state.m_60713_(Blocks.f_50256_)) {
                        f_58857_.m_46597_(pos, Blocks.f_152476_.m_49966_());
                        water -= 333;
                        visibleBurst = 0;
                    } else if (state.m_60713_(Blocks.f_152476_) && state.m_61143_(LayeredCauldronBlock.f_153514_) < 3) {
                        f_58857_.m_46597_(pos, state.m_61122_(LayeredCauldronBlock.f_153514_));
                        water -= 333;
                        visibleBurst = 0;
                    }
                }
            }
            // Marks and notifies only when the amount actually changed, so idle ticks cause no
            // block update.
            if (water != start) {
                changed();
            }
        }

        /**
         * Checks the same 5x3x5 box in one pass, returning true on the first tile that would
         * accept a simulated fill of CAPACITY or on a block meeting the cauldron conditions. The
         * 333-unit threshold is not checked here.
         */
        private boolean hasRecipient() {
            for (BlockPos pos : BlockPos.m_121940_(f_58858_.m_7918_(-2, -1, -2), f_58858_.m_7918_(2, 1, 2))) {
                if (pos.equals(f_58858_) || !f_58857_.m_46805_(pos)) {
                    continue;
                }
                BlockEntity tile = f_58857_.m_7702_(pos);
                if (UrnRecipients.fill(tile, CAPACITY, false) > 0) {
                    return true;
                }
                BlockState state = f_58857_.m_8055_(pos);
                if (state.m_60713_(Blocks.f_50256_) || state.m_60713_(Blocks.f_152476_) && state.m_61143_(LayeredCauldronBlock.f_153514_) < 3) {
                    return true;
                }
            }
            return false;
        }

        private void changed() {
            // Marks the tile for saving, then outside the f_46443_ side passes the unchanged state
            // as both old and new to m_7260_ with flag 2.
            m_6596_();
            if (f_58857_ != null && !f_58857_.f_46443_) {
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
            }
        }

        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            // Reports the stored water as the single tank; any other index is empty.
            return tank == 0 ? new FluidStack(Fluids.f_76193_, water) : FluidStack.EMPTY;
        }

        @Override
        public int getTankCapacity(int tank) {
            return tank == 0 ? CAPACITY : 0;
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return false;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            // Rejects all incoming fluid, so only tick ever adds water.
            return 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Only water is drained; any other fluid gets EMPTY.
            return resource.getFluid() == Fluids.f_76193_ ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            // Clamps the request to 0..water: with 250 stored, a maxDrain of 1000 drains 250, and
            // a negative request drains nothing. A simulated action reports the amount without
            // touching the tank.
            int drained = Math.min(water, Math.max(0, maxDrain));
            if (drained <= 0) {
                return FluidStack.EMPTY;
            }
            if (action.execute()) {
                water -= drained;
                changed();
            }
            return new FluidStack(Fluids.f_76193_, drained);
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
            // The handler is visible only from the top face or with a null side, and only while
            // m_58901_() is false; other requests fall through to the superclass.
            return !m_58901_() && capability == ForgeCapabilities.FLUID_HANDLER && (side == null || side == Direction.UP)
                    ? this.capability.cast() : super.getCapability(capability, side);
        }

        @Override
        public void invalidateCaps() {
            super.invalidateCaps();
            capability.invalidate();
        }

        @Override
        public void reviveCaps() {
            super.reviveCaps();
            capability = LazyOptional.of(() -> this);
        }

        @Override
        protected void m_183515_(CompoundTag tag) {
            super.m_183515_(tag);
            tag.m_128405_("Water", water);
            tag.m_128405_("Cursor", cursor);
        }

        @Override
        public void m_142466_(CompoundTag tag) {
            super.m_142466_(tag);
            // Clamped so a corrupt tag cannot put the tank outside 0..CAPACITY or the cursor
            // outside the 75 cells.
            water = Math.max(0, Math.min(CAPACITY, tag.m_128451_("Water")));
            cursor = Math.floorMod(tag.m_128451_("Cursor"), 75);
        }

        @Override
        public CompoundTag m_5995_() {
            return m_187482_();
        }

        public ClientboundBlockEntityDataPacket getUpdatePacket() {
            return ClientboundBlockEntityDataPacket.m_195640_(this);
        }

        @Override
        public Packet<ClientGamePacketListener> m_58483_() {
            return getUpdatePacket();
        }
    }
}
