// Stand-in for Thaumic Bases: the advanced alchemical furnace, holding the essentia it smelted; alumentum speeds it up.
package tbmodern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.AspectAmounts;

public class AdvancedFurnace extends BlockEntity {
    public static final BlockEntityType<AdvancedFurnace> TYPE = BlockEntityType.Builder.m_155273_(AdvancedFurnace::new).m_58966_(null);
    private AspectAmounts contents = new AspectAmounts();
    private boolean alumentum;

    public AdvancedFurnace(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
    public void setAlumentum(boolean alumentum) { this.alumentum = alumentum; }

    /** Adds the aspects of a burnt item. */
    public void smelt(AspectAmounts aspects) {
        for (var aspect : aspects.aspects()) contents.add(aspect, aspects.amount(aspect));
        m_6596_();
    }
}
