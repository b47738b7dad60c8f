/*
 * Pump block that mounts on the side of an essentia smelter and moves smelted essentia up into a
 * stack of alembics above it. Placement and survival both need an EssentiaSmelter on the FACING
 * side, and the pump turns to air when that neighbour stops being one. Its entity ticks only on
 * the server, moving at most one unit per smelter export interval while the restoration feature
 * group is enabled.
 */
package jalbelio.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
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

import tc4revival.content.AlembicBlockEntity;

import thaumcraft.api.aspects.EssentiaSmelter;

import jalbelio.FutureFeatures;

public class SlurryPump extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public SlurryPump() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(2).m_60955_());
        m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        var face = context.m_43719_();
        // Only horizontal clicked faces work; FACING is the opposite face, so clicking a smelter's
        // south face puts the pump south of it facing north, back at the smelter.
        if (!face.m_122434_().m_122479_()) return null;
        var state = m_49966_().m_61124_(FACING, face.m_122424_());
        return m_7898_(state, context.m_43725_(), context.m_8083_()) ? state : null;
    }

    // The pump must be attached to a smelter on its facing side
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return level.m_7702_(pos.m_121945_(state.m_61143_(FACING))) instanceof EssentiaSmelter;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction side, BlockState other, LevelAccessor level, BlockPos pos, BlockPos otherPos) {
        // Only updates from the facing side are checked; losing the smelter there replaces the
        // pump with air.
        return side == state.m_61143_(FACING) && !m_7898_(state, level, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, side, other, level, pos, otherPos);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The outline is a full-height column inset 2 pixels on each horizontal side.
        return m_49796_(2, 0, 2, 14, 16, 14);
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new Tile(pos, state);
    }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, RestoredContent.PUMP_ENTITY.get(), (world, pos, block, entity) -> entity.tick());
    }

    public static class Tile extends BlockEntity {
        public Tile(BlockPos pos, BlockState state) {
            super(RestoredContent.PUMP_ENTITY.get(), pos, state);
        }

        // Moves one essentia from the smelter into the first alembic in the stack above that accepts it
        public void tick() {
            if (f_58857_ == null || !FutureFeatures.Group.RESTORATION.enabled()) return;
            var sourcePos = f_58858_.m_121945_(m_58900_().m_61143_(FACING));
            // Stops unless the smelter's chunk is loaded, it is an EssentiaSmelter and game time
            // is a multiple of its export interval; clamping to 1 avoids a modulo by zero.
            if (!f_58857_.m_46805_(sourcePos) || !(f_58857_.m_7702_(sourcePos) instanceof EssentiaSmelter smelter) || f_58857_.m_46467_() % Math.max(1, smelter.exportInterval()) != 0) return;
            // Scans upward at most alembicLimit blocks; the first unloaded or non-alembic position
            // ends the scan, so the stack must be unbroken.
            for (var height = 1; height <= smelter.alembicLimit(); height++) {
                var pos = f_58858_.m_6630_(height);
                if (!f_58857_.m_46805_(pos) || !(f_58857_.m_7702_(pos) instanceof AlembicBlockEntity alembic)) return;
                var available = smelter.smeltedAspects();
                // A filled alembic only takes its own aspect, an empty one its filter, and with no
                // filter the alphabetically first aspect the smelter holds.
                var aspect = alembic.amount() > 0 ? alembic.aspect() : alembic.filter();
                if (aspect == null) aspect = available.alphabetical().stream().filter(a -> available.amount(a) > 0).findFirst().orElse(null);
                // Extraction is simulated first and committed only after the alembic has room and
                // reports nothing left over; an alembic that refuses is skipped for the next one
                // up.
                if (aspect != null && alembic.amount() < alembic.capacity() && smelter.extractSmelted(aspect, 1, true) == 1 && alembic.addToContainer(aspect, 1) == 0) {
                    smelter.extractSmelted(aspect, 1, false);
                    return;
                }
            }
        }
    }
}
