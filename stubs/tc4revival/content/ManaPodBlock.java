// Stand-in for TC4 revival: a mana pod, ripening under a log.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ManaPodBlock extends TCBlock {
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 7);

    public ManaPodBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60955_(), ManaPodBlockEntity::new);
        m_49959_(m_49966_().m_61124_(AGE, 0));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AGE); }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState above = level.m_8055_(pos.m_7494_());
        return above.m_60713_(TCArcane.GREATWOOD_LOG.get()) || above.m_204336_(BlockTags.f_13106_);
    }
}
