// Stand-in for TC4 revival: a device block making and ticking its block entity.
package tc4revival.content;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

class TCBlock extends BaseEntityBlock {
    private final BiFunction<BlockPos, BlockState, BlockEntity> factory;

    TCBlock(BiFunction<BlockPos, BlockState, BlockEntity> factory) { this(BlockBehaviour.Properties.m_284310_().m_60955_(), factory); }

    TCBlock(BlockBehaviour.Properties properties, BiFunction<BlockPos, BlockState, BlockEntity> factory) {
        super(properties);
        this.factory = factory;
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return factory.apply(pos, state); }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : (tickLevel, pos, tickState, entity) -> {
            if (entity instanceof TCBlockEntity device) device.tick();
        };
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
}
