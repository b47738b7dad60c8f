/*
 * Essentia jar that keeps itself full and never runs dry. Whenever it holds an aspect, it refills
 * to 64 after additions, NBT loads and item reads, and takes report success without removing
 * anything. Amount queries for the stored aspect report Integer.MAX_VALUE. asItem writes the
 * contents and filter back to an item so that the block's drops keep them.
 */
package jalbelio.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectNbt;
import tc4revival.content.EssentiaJarBlockEntity;

public final class CreativeEssentiaTankEntity extends EssentiaJarBlockEntity {
    public CreativeEssentiaTankEntity(BlockPos pos, BlockState state) {
        super(RestoredContent.CREATIVE_TANK_ENTITY.get(), pos, state);
    }

    private void saturate() {
        // Tops up only an aspect that is already present: 10 becomes 64, while an empty tank stays
        // empty and 64 or more is left unchanged.
        if (aspect() != null && amount() > 0 && amount() < 64) super.addToContainer(aspect(), 64 - amount());
    }

    @Override
    public int addToContainer(Aspect aspect, int offered) {
        // The remainder is taken before the top-up, so the caller sees ordinary acceptance of what
        // it offered.
        int remainder = super.addToContainer(aspect, offered);
        saturate();
        return remainder;
    }

    public boolean contains(Aspect requested, int quantity) {
        // The quantity only has to be non-negative; any stored amount of the matching aspect
        // satisfies it.
        return requested != null && quantity >= 0 && amount() > 0 && requested.equals(aspect());
    }

    public int availableAmount(Aspect requested) {
        return contains(requested, 1) ? Integer.MAX_VALUE : 0;
    }

    public boolean takeFromContainer(Aspect aspect, int amount) {
        // Reports success for the stored aspect but leaves the contents unchanged.
        return contains(aspect, amount);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        var saved = tag.m_6426_();
        // A saved tank with any amount and a non-empty aspect loads as exactly 64; empty saves
        // load as they are.
        if (saved.m_128448_("Amount") > 0 && !saved.m_128461_("Aspect").isEmpty())
            saved.m_128376_("Amount", (short) 64);
        super.m_142466_(saved);
    }

    @Override
    public void readItem(ItemStack stack) {
        super.readItem(stack);
        saturate();
    }

    public ItemStack asItem() {
        var stack = new ItemStack(RestoredContent.CREATIVE_TANK_ITEM.get());
        // The aspect is written only when the tank is non-empty, and the filter is written
        // whenever one is set.
        if (amount() > 0) AspectNbt.write(stack.m_41784_(), revealedAspects());
        if (filter() != null) stack.m_41784_().m_128359_("AspectFilter", filter().tag());
        return stack;
    }
}
