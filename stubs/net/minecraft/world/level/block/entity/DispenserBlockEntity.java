// Stand-in for Minecraft 1.20.1: the dispenser's nine-slot inventory.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

/**
 * Unlike vanilla, which builds on a randomizable container that can fill itself from a loot table,
 * this stub keeps a plain array, and m_7407_ throws for a slot outside 0 to 8 where vanilla
 * returns an empty stack.
 */
public class DispenserBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[9];
    private LazyOptional<IItemHandler> handler = LazyOptional.of(() -> new InvWrapper(this));

    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58920_, pos, state);
        m_6211_();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return capability == ForgeCapabilities.ITEM_HANDLER && !m_58901_() ? handler.cast() : super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        handler.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        handler = LazyOptional.of(() -> new InvWrapper(this));
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public boolean m_7983_() { return Arrays.stream(items).allMatch(ItemStack::m_41619_); }

    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack taken = items[slot].m_41620_(amount);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack old = items[slot];
        items[slot] = ItemStack.f_41583_;
        return old;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) { return !m_58901_() && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D; }

    @Override
    public void m_6211_() { Arrays.fill(items, ItemStack.f_41583_); }

    /**
     * Only the Items list is read here; a LootTable or CustomName tag, which vanilla reads, is
     * ignored.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        m_6211_();
        for (Tag raw : tag.m_128437_("Items", 10)) {
            CompoundTag entry = (CompoundTag) raw;
            int slot = entry.m_128445_("Slot") & 255;
            if (slot < items.length) items[slot] = ItemStack.m_41712_(entry);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot].m_41619_()) continue;
            CompoundTag entry = items[slot].m_41739_(new CompoundTag());
            entry.m_128344_("Slot", (byte) slot);
            list.add(entry);
        }
        tag.m_128365_("Items", list);
    }
}
