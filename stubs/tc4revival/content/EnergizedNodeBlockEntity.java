// Stand-in for TC4 revival: an energized node and its vis rates (centivis per tick), which it gives the vis network around it.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

import thaumcraft.api.visnet.VisEndpoint;

public class EnergizedNodeBlockEntity extends TCBlockEntity implements VisEndpoint {
    private AspectAmounts rates = new AspectAmounts();
    private AspectAmounts given = new AspectAmounts();
    private long givenAt;

    public EnergizedNodeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ENERGIZED_NODE_ENTITY.get(), pos, state); }

    public AspectAmounts rates() { return rates.copy(); }

    public void setRates(AspectAmounts values) { rates = values.copy(); }

    public void onLoad() { VisNetwork.register(this); }
    public Level level() { return f_58857_; }
    public Key key() { return new Key(f_58858_, TCArcane.ENERGIZED_NODE_ENTITY.getId()); }
    public boolean valid() { return !m_58901_(); }
    public boolean source() { return true; }
    public int range() { return 8; }

    /** Up to its rate of that aspect each tick. */
    public int drain(Aspect aspect, int requested) {
        if (givenAt != f_58857_.m_46467_()) given = new AspectAmounts();
        givenAt = f_58857_.m_46467_();
        int amount = Math.max(0, Math.min(requested, rates.amount(aspect) - given.amount(aspect)));
        if (amount > 0) given.add(aspect, amount);
        return amount;
    }

    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        AspectNbt.write(tag, "AEB", rates);
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        rates = AspectNbt.read(tag, "AEB", TCAspects.catalog()).amounts();
    }
}
