// Stand-in for TC4 revival: a warded jar holding one aspect.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class EssentiaJarBlockEntity extends TCBlockEntity implements EssentiaSource, RevealedAspectContainer {
    private Aspect aspect;
    private Aspect filter;
    private int amount;

    public EssentiaJarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public Aspect aspect() { return amount > 0 ? aspect : null; }
    public int amount() { return amount; }
    public Aspect filter() { return filter; }
    public int capacity() { return 64; }
    public boolean accepts(Aspect offered) { return offered != null && (filter == null || filter.equals(offered)) && (amount == 0 || offered.equals(aspect)); }

    public int addToContainer(Aspect offered, int count) {
        int added = accepts(offered) ? Math.max(0, Math.min(count, capacity() - amount)) : 0;
        if (added == 0) return count;
        aspect = offered;
        amount += added;
        sync();
        return count - added;
    }

    public boolean contains(Aspect requested, int quantity) { return requested != null && requested.equals(aspect()) && amount >= quantity; }
    public int availableAmount(Aspect requested) { return contains(requested, 1) ? amount : 0; }

    public boolean takeFromContainer(Aspect requested, int quantity) {
        if (quantity < 0 || !contains(requested, quantity)) return false;
        amount -= quantity;
        sync();
        return true;
    }

    public AspectAmounts revealedAspects() { return new AspectAmounts().add(aspect(), amount); }

    public void readItem(ItemStack stack) {
        CompoundTag tag = stack.m_41782_() ? stack.m_41783_() : new CompoundTag();
        AspectAmounts stored = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        filter = TCAspects.catalog().find(tag.m_128461_("AspectFilter")).orElse(null);
        amount = 0;
        for (Aspect held : stored.aspects()) addToContainer(held, stored.amount(held));
        sync();
    }

    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (aspect() != null) tag.m_128359_("Aspect", aspect.tag());
        tag.m_128376_("Amount", (short) amount);
        if (filter != null) tag.m_128359_("AspectFilter", filter.tag());
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        aspect = TCAspects.catalog().find(tag.m_128461_("Aspect")).orElse(null);
        amount = aspect == null ? 0 : tag.m_128448_("Amount");
        filter = TCAspects.catalog().find(tag.m_128461_("AspectFilter")).orElse(null);
    }
}
