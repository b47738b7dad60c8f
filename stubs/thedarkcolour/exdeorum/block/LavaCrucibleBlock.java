// Stand-in for Ex Deorum: the lava crucible block, making and ticking its block entity on the server.
package thedarkcolour.exdeorum.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import thedarkcolour.exdeorum.ExDeorum;
import thedarkcolour.exdeorum.blockentity.LavaCrucibleBlockEntity;

public class LavaCrucibleBlock extends BaseEntityBlock {
    public LavaCrucibleBlock() { super(BlockBehaviour.Properties.m_284310_()); }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new LavaCrucibleBlockEntity(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return m_152132_(type, ExDeorum.LAVA_CRUCIBLE_ENTITY.get(), (at, pos, current, crucible) -> crucible.tick());
    }
}
