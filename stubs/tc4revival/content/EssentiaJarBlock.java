// Stand-in for TC4 revival: the warded jar block.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class EssentiaJarBlock extends TCBlock {
    public EssentiaJarBlock() { super((pos, state) -> new EssentiaJarBlockEntity(TCArcane.JAR_ENTITY.get(), pos, state)); }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (level.m_7702_(pos) instanceof EssentiaJarBlockEntity jar) jar.readItem(stack);
    }
}
