// Stand-in for TC4 revival: a greatwood sapling.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class MagicalSaplingBlock extends Block {
    public MagicalSaplingBlock() { super(BlockBehaviour.Properties.m_284310_().m_60955_()); }

    public void growTree(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int height = 5 + random.m_188503_(3);
        for (int y = 1; y < height; y++) if (!level.m_46859_(pos.m_6630_(y))) return;
        // Builds only a bare column of logs with no leaves, unlike Thaumcraft's greatwood tree.
        for (int y = 0; y < height; y++) level.m_7731_(pos.m_6630_(y), TCArcane.GREATWOOD_LOG.get().m_49966_(), 3);
    }
}
