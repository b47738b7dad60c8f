// Stand-in for TC4 revival: an energized node and its vis rates (centivis per tick), which it feeds to the vis network.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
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
    private long givenAt = -1;

    public EnergizedNodeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ENERGIZED_NODE_ENTITY.get(), pos, state); }

    public AspectAmounts rates() { return rates.copy(); }

    public void setRates(AspectAmounts values) { rates = values.copy(); }

    public void onLoad() {
        super.onLoad();
        if (!f_58857_.f_46443_) VisNetwork.register(this);
    }

    public Level level() { return f_58857_; }
    public Key key() { return new Key(f_58858_, new ResourceLocation("thaumcraft", "energized_node")); }
    public boolean valid() { return f_58857_ != null && !m_58901_() && f_58857_.m_46805_(f_58858_); }
    public boolean source() { return true; }
    public int range() { return 8; }

    /** Up to its rate of the aspect, in total, each tick. */
    public int drain(Aspect aspect, int requested) {
        if (givenAt != f_58857_.m_46467_()) {
            givenAt = f_58857_.m_46467_();
            given = new AspectAmounts();
        }
        int drawn = Math.max(0, Math.min(requested, rates.amount(aspect) - given.amount(aspect)));
        if (drawn > 0) given.add(aspect, drawn);
        return drawn;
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
