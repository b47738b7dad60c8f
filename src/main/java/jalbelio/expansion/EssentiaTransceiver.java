/*
 * Directional block that moves essentia one unit at a time between a pipe behind it and essentia
 * sources in front of it, in one direction fixed by toJars. Its block entity runs on the server
 * every fifth tick while the restoration feature group is on. In to-jars mode it pulls from the
 * pipe and inserts into the nearest accepting jar from a cached scan; otherwise it drains a source
 * and pushes into the pipe. A one-unit buffer carries the aspect between these steps, is saved to
 * NBT and synced to clients, and each transfer sends a colored pulse packet.
 */
package jalbelio.expansion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaSource;
import tc4revival.content.EssentiaSources;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.network.EssentiaSourcePacket;

import thaumcraft.api.aspects.EssentiaStorageApi;

import jalbelio.FutureFeatures;

public class EssentiaTransceiver extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    /**
     * Fixed per block instance; the block entity reads it through its current state.
     */
    public final boolean toJars;

    public EssentiaTransceiver(boolean toJars) {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(2.0f).m_60955_());
        this.toJars = toJars;
        m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The front is the clicked face, so the block this one was placed against sits behind it,
        // where the pipe is looked up.
        return m_49966_().m_61124_(FACING, context.m_43719_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The box is in sixteenths: a 10-pixel cube centered in the block.
        return m_49796_(3, 3, 3, 13, 13, 13);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new Tile(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, RestoredContent.TRANSCEIVER_ENTITY.get(), (world, pos, block, tile) -> tile.tick());
    }

    public static class Tile extends BlockEntity implements EssentiaTransport, RevealedAspectContainer {
        /**
         * Holds at most one unit of essentia; null means empty.
         */
        private Aspect buffer;
        private List<BlockPos> jars = List.of();
        /**
         * Game time before which scan keeps the cached jar list.
         */
        private long rescan;

        public Tile(BlockPos pos, BlockState state) {
            super(RestoredContent.TRANSCEIVER_ENTITY.get(), pos, state);
        }

        public Direction front() {
            return m_58900_().m_61143_(FACING);
        }

        private boolean toJars() {
            return ((EssentiaTransceiver) m_58900_().m_60734_()).toJars;
        }

        /**
         * Marks the entity dirty and, on the server, sends a block update so clients receive the
         * new buffer through the update packet.
         */
        private void changed() {
            m_6596_();
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
                this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 2);
            }
        }

        private void scan() {
            // Rescans at most once every 100 ticks.
            if (this.f_58857_.m_46467_() < this.rescan) return;
            this.rescan = this.f_58857_.m_46467_() + 100;
            var found = new ArrayList<BlockPos>();
            var server = (ServerLevel) this.f_58857_;
            // Covers every chunk that touches the ±16 block square; for x 5 that is (5-16)>>4 = -1
            // up to 21>>4 = 1.
            for (var x = (this.f_58858_.m_123341_() - 16) >> 4; x <= (this.f_58858_.m_123341_() + 16) >> 4; x++) {
                for (var z = (this.f_58858_.m_123343_() - 16) >> 4; z <= (this.f_58858_.m_123343_() + 16) >> 4; z++) {
                    var chunk = server.m_7726_().m_7131_(x, z);
                    // Chunks not currently loaded are skipped rather than loaded.
                    if (chunk == null) continue;
                    for (var entry : chunk.m_62954_().entrySet()) {
                        var off = entry.getKey().m_121996_(this.f_58858_);
                        if (Math.abs(off.m_123341_()) > 16 || Math.abs(off.m_123342_()) > 16 || Math.abs(off.m_123343_()) > 16) continue;
                        // only consider positions on the front side of the transceiver
                        var dot = off.m_123341_() * this.front().m_122429_() + off.m_123342_() * this.front().m_122430_() + off.m_123343_() * this.front().m_122431_();
                        // Dot product with the front normal: facing north (0,0,-1), offset
                        // (3,0,-5) gives 5 and is kept, (0,0,2) gives -2 and is skipped, and the
                        // block's own plane (0) is kept.
                        if (dot < 0) continue;
                        if (entry.getValue() instanceof EssentiaSource && EssentiaStorageApi.supports(entry.getValue(), null)) {
                            found.add(entry.getKey().m_7949_());
                        }
                    }
                }
            }
            // Sorts nearest first by squared distance, so transfers fill the closest accepting
            // jar.
            found.sort(Comparator.comparingDouble(pos -> pos.m_123331_(this.f_58858_)));
            this.jars = List.copyOf(found);
        }

        public void tick() {
            // Runs only on the server, every fifth game tick, and only while the feature group is
            // on.
            if (!(this.f_58857_ instanceof ServerLevel server) || this.f_58857_.m_46467_() % 5 != 0 || !FutureFeatures.Group.RESTORATION.enabled()) return;

            // The pipe side is the block opposite the front; an unloaded position ends the tick.
            BlockPos behind = this.f_58858_.m_121945_(this.front().m_122424_());
            if (!this.f_58857_.m_46805_(behind)) return;
            EssentiaTransport pipe = this.f_58857_.m_7702_(behind) instanceof EssentiaTransport transport ? transport : null;

            // Pipe calls pass this.front() because that is the pipe's side facing this block; the
            // pipe's own suction must stay below the 128 this block advertises.
            if (this.toJars()) {
                // try to read from pipes which facing this block is attached to, then write to jars
                this.scan();
                // take one essentia from the pipe only if some jar can accept it
                if (this.buffer == null && pipe != null && pipe.canOutput(this.front()) && pipe.suction(this.front()) < 128 && pipe.minimumSuction() <= 128) {
                    Aspect type = pipe.essentiaType(this.front());
                    // The simulated insert (true) checks that some jar has room before the pipe is
                    // drained, and a take that returns anything but 1 leaves the buffer empty.
                    if (type != null && this.jars.stream().anyMatch(p -> EssentiaStorageApi.atInventory(server, p).insert(type, 1, true) > 0) && pipe.takeEssentia(type, 1, this.front()) == 1) {
                        this.buffer = type;
                        this.changed();
                    }
                }
                if (this.buffer != null) {
                    // Does the real insert into the first accepting jar in distance order; if none
                    // accepts, the buffer is kept and retried next cycle.
                    for (var jar : this.jars) {
                        if (EssentiaStorageApi.atInventory(server, jar).insert(this.buffer, 1, false) > 0) {
                            // Pulse must run before the buffer is cleared, since it returns early
                            // on an empty buffer and needs its color.
                            this.pulse(jar);
                            this.buffer = null;
                            this.changed();
                            break;
                        }
                    }
                }
            } else {
                // try to read from jars then pulse out to pipes
                if (pipe == null || !pipe.canInput(this.front()) || pipe.suction(this.front()) <= 0) return;
                var type = pipe.suctionType(this.front());
                if (this.buffer == null && type != null) {
                    // The Optional carries the position drained from, which pulse uses as the
                    // other endpoint.
                    var found = EssentiaSources.drain(this, type, this.front(), 16, false);
                    if (found.isPresent()) {
                        this.buffer = type;
                        this.pulse(found.get());
                        this.changed();
                    }
                }
                // If the pipe refuses, the unit stays buffered and is offered again next cycle,
                // and no new draining happens until then.
                if (this.buffer != null && pipe.addEssentia(this.buffer, 1, this.front()) > 0) {
                    this.buffer = null;
                    this.changed();
                }
            }
        }

        private void pulse(BlockPos from) {
            if (!(this.f_58857_ instanceof ServerLevel server) || this.buffer == null) return;
            // In to-jars mode the jar position comes first, otherwise the transceiver's own
            // position; the buffered aspect's color goes along.
            EssentiaSourcePacket.send(server, this.toJars() ? from : this.f_58858_, this.toJars() ? this.f_58858_ : from, this.buffer.color());
        }

        @Override
        public AspectAmounts revealedAspects() {
            return this.buffer == null ? new AspectAmounts() : new AspectAmounts().add(this.buffer, 1);
        }

        @Override
        public boolean connectable(Direction side) {
            return side == this.front().m_122424_();
        }

        @Override
        public boolean canInput(Direction side) {
            return this.toJars() && this.connectable(side);
        }

        @Override
        public boolean canOutput(Direction side) {
            return !this.toJars() && this.connectable(side);
        }

        @Override
        public Aspect suctionType(Direction side) {
            return this.buffer;
        }

        @Override
        public int suction(Direction side) {
            // Advertises suction 128 only while empty in to-jars mode; the from-jars branch
            // instead needs the pipe's suction to be positive.
            return this.toJars() && this.buffer == null && this.connectable(side) ? 128 : 0;
        }

        @Override
        public int minimumSuction() {
            return 0;
        }

        @Override
        public Aspect essentiaType(Direction side) {
            return this.buffer;
        }

        @Override
        public int essentiaAmount(Direction side) {
            return this.buffer == null ? 0 : 1;
        }

        @Override
        public int addEssentia(Aspect aspect, int amount, Direction side) {
            // Accepts one unit whatever amount is offered: amount 5 still stores 1 and returns 1.
            if (!FutureFeatures.Group.RESTORATION.enabled() || aspect == null || amount <= 0 || this.buffer != null || !this.canInput(side)) return 0;
            this.buffer = aspect;
            this.changed();
            return 1;
        }

        @Override
        public int takeEssentia(Aspect aspect, int amount, Direction side) {
            // Only a matching aspect can be taken, and only one unit.
            if (amount <= 0 || this.buffer == null || !this.buffer.equals(aspect) || !this.canOutput(side)) return 0;
            this.buffer = null;
            this.changed();
            return 1;
        }

        @Override
        protected void m_183515_(CompoundTag tag) {
            super.m_183515_(tag);
            if (this.buffer != null) tag.m_128359_("Buffer", this.buffer.tag());
        }

        @Override
        public void m_142466_(CompoundTag tag) {
            super.m_142466_(tag);
            // An aspect the catalog can't find leaves the buffer empty.
            this.buffer = TCAspects.catalog().find(tag.m_128461_("Buffer")).orElse(null);
        }

        @Override
        public CompoundTag m_5995_() {
            // The update tag is the full saved data, so clients see the buffer.
            return this.m_187482_();
        }

        public ClientboundBlockEntityDataPacket getUpdatePacket() {
            return ClientboundBlockEntityDataPacket.m_195640_(this);
        }

        @Override
        public Packet m_58483_() {
            return this.getUpdatePacket();
        }
    }
}
