// Stand-in for TC4 revival: an energized node and its vis rates (centivis per tick).
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class EnergizedNodeBlockEntity extends TCBlockEntity {
    private AspectAmounts rates = new AspectAmounts();

    public EnergizedNodeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ENERGIZED_NODE_ENTITY.get(), pos, state); }

    public AspectAmounts rates() { return rates.copy(); }

    public void setRates(AspectAmounts values) { rates = values.copy(); }

    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        AspectNbt.write(tag, "AEB", rates);
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        rates = AspectNbt.read(tag, "AEB", TCAspects.catalog()).amounts();
    }
}
