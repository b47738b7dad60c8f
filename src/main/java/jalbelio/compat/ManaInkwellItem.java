/*
 * Scribing tools whose ink is a view over mana kept in the stack's Mana tag. Mana is clamped to
 * 0..CAPACITY on both read and write. Ink reads as mana divided by 50, and setInk converts an ink
 * change back into a mana change. A Botania mana-item capability fills the stack from pools only,
 * and the durability bar shows the fill level.
 */
package jalbelio.compat;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import thaumcraft.api.IScribeTools;

import jalbelio.FutureFeatures;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaItem;

/**
 * Thaumcraft scribing tools whose ink is stored as Botania mana. The item accepts mana from pools
 * but never exports it.
 */
public final class ManaInkwellItem extends Item implements IScribeTools {
    /**
     * 7500 mana is 150 ink, the same ceiling setInk clamps to.
     */
    public static final int CAPACITY = 7500;

    public ManaInkwellItem() {
        super(new Item.Properties().m_41487_(1));
    }

    /**
     * A stack with no tag reads as 0, and a stored value out of range is clamped on read.
     */
    public static int mana(ItemStack stack) {
        return stack.m_41782_() ? Math.max(0, Math.min(CAPACITY, stack.m_41783_().m_128451_("Mana"))) : 0;
    }

    /**
     * Takes a long so that a sum such as mana plus a large addMana amount cannot overflow before
     * clamping.
     */
    private static void setMana(ItemStack stack, long amount) {
        stack.m_41784_().m_128405_("Mana", (int) Math.max(0, Math.min(CAPACITY, amount)));
    }

    /** One point of ink costs 50 mana. */
    @Override
    public int getInk(ItemStack stack) {
        return FutureFeatures.Group.BOTANIA.enabled() ? mana(stack) / 50 : 0;
    }

    @Override
    public void setInk(ItemStack stack, int ink) {
        if (!FutureFeatures.Group.BOTANIA.enabled()) return;
        int clamped = Math.max(0, Math.min(150, ink));
        // Only the ink difference is applied, which keeps mana below one ink point. With 1230
        // mana, ink is 24, and setInk(20) subtracts 200 to leave 1030. setInk(200) clamps to 150,
        // adds 6300 and caps at 7500.
        setMana(stack, mana(stack) + (clamped - getInk(stack)) * 50L);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return mana(stack) < CAPACITY;
    }

    @Override
    public int m_142158_(ItemStack stack) {
        // Scales mana to 0..13 with rounding: 3750 mana gives 6.5, which rounds to 7.
        return Math.round(13.0F * mana(stack) / CAPACITY);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return 0x36C8E8;
    }

    /**
     * Dropped inkwells never despawn.
     */
    @Override
    public int getEntityLifespan(ItemStack stack, Level level) {
        return Integer.MAX_VALUE;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        // The capability reads and writes the stack's tag on each call, so it holds no mana of its
        // own. Negative addMana amounts stop at 0.
        LazyOptional<ManaItem> capability = LazyOptional.of(() -> new ManaItem() {
            @Override public int getMana() { return mana(stack); }
            @Override public int getMaxMana() { return CAPACITY; }
            @Override public void addMana(int amount) {
                if (FutureFeatures.Group.BOTANIA.enabled()) setMana(stack, (long) mana(stack) + amount);
            }
            @Override public boolean canReceiveManaFromPool(BlockEntity pool) { return FutureFeatures.Group.BOTANIA.enabled(); }
            @Override public boolean canReceiveManaFromItem(ItemStack other) { return false; }
            @Override public boolean canExportManaToPool(BlockEntity pool) { return false; }
            @Override public boolean canExportManaToItem(ItemStack other) { return false; }
            @Override public boolean isNoExport() { return true; }
        });
        return new ICapabilityProvider() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == BotaniaForgeCapabilities.MANA_ITEM ? capability.cast() : LazyOptional.empty();
            }
        };
    }
}
