// Stand-in for TC4 revival: an aura node holding aspects up to its base.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class AuraNodeBlockEntity extends TCBlockEntity {
    private AspectAmounts base = new AspectAmounts();
    private AspectAmounts charge = new AspectAmounts();
    private AuraNodeType type = AuraNodeType.NORMAL;
    private AuraNodeModifier modifier;

    public AuraNodeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.NODE_ENTITY.get(), pos, state); }
    public AspectAmounts base() { return base.copy(); }
    public AspectAmounts aspects() { return charge.copy(); }
    public AuraNodeType nodeType() { return type; }
    public AuraNodeModifier nodeModifier() { return modifier; }
    public AspectAmounts permanentBase() { return base.copy(); }
    public AuraNodeType permanentType() { return type; }
    public AuraNodeModifier permanentModifier() { return modifier; }

    public void editPermanent(AspectAmounts newBase, AuraNodeType newType, AuraNodeModifier newModifier) {
        base = newBase.copy();
        type = newType;
        modifier = newModifier;
        sync();
    }

    public void addCharge(Aspect aspect, int amount) {
        charge.add(aspect, amount);
        sync();
    }

    public boolean take(Aspect aspect, int amount) {
        if (!charge.reduce(aspect, amount)) return false;
        sync();
        return true;
    }

    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("nodeId", f_58858_.m_121878_() + "");
        AspectNbt.write(tag, "AspectsBase", base);
        AspectNbt.write(tag, charge);
        tag.m_128344_("type", (byte) type.ordinal());
        if (modifier != null) tag.m_128344_("modifier", (byte) modifier.ordinal());
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        base = AspectNbt.read(tag, "AspectsBase", TCAspects.catalog()).amounts();
        charge = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        type = AuraNodeType.fromId(tag.m_128445_("type"));
        modifier = AuraNodeModifier.fromId(tag.m_128441_("modifier") ? tag.m_128445_("modifier") : -1);
    }
}
