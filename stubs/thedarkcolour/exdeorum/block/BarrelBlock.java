// Stand-in for Ex Deorum: the barrel block, handing use to its block entity and ticking it.
package thedarkcolour.exdeorum.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import thedarkcolour.exdeorum.blockentity.BarrelBlockEntity;

public class BarrelBlock extends Block implements EntityBlock {
    private static final BarrelBlockEntity.Ticker TICKER = new BarrelBlockEntity.Ticker();

    public BarrelBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new BarrelBlockEntity(pos, state); }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return type == BarrelBlockEntity.TYPE ? (BlockEntityTicker<T>) (BlockEntityTicker<BarrelBlockEntity>) TICKER::tick : null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return level.m_7702_(pos) instanceof BarrelBlockEntity barrel ? barrel.use(level, player, hand) : InteractionResult.PASS;
    }
}
