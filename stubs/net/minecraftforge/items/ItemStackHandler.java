// Stand-in for Forge 47: an item handler backed by a list of stacks, saved to NBT.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public int getSlots() { return stacks.size(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = getStackInSlot(slot);
        if (stack.m_41619_() || !isItemValid(slot, stack) || !existing.m_41619_() && !ItemHandlerHelper.canItemStacksStack(stack, existing)) return stack;
        int moved = Math.min(stack.m_41613_(), Math.min(getSlotLimit(slot), stack.m_41741_()) - existing.m_41613_());
        if (moved <= 0) return stack;
        if (!simulate) setStackInSlot(slot, stack.m_255036_(existing.m_41613_() + moved));
        return stack.m_255036_(stack.m_41613_() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = getStackInSlot(slot);
        int moved = Math.min(amount, existing.m_41613_());
        if (moved <= 0) return ItemStack.f_41583_;
        if (!simulate) setStackInSlot(slot, existing.m_255036_(existing.m_41613_() - moved));
        return existing.m_255036_(moved);
    }

    @Override
    public int getSlotLimit(int slot) { return 64; }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return true; }

    /**
     * Writes no Size entry, whereas Forge's handler stores one alongside Items.
     */
    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (stacks.get(slot).m_41619_()) continue;
            CompoundTag item = stacks.get(slot).m_41739_(new CompoundTag());
            item.m_128405_("Slot", slot);
            items.add(item);
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Items", items);
        return nbt;
    }

    /**
     * Keeps the current slot count and calls no onLoad, whereas Forge resizes to the saved Size
     * and then calls onLoad.
     */
    public void deserializeNBT(CompoundTag nbt) {
        Collections.fill(stacks, ItemStack.f_41583_);
        for (Tag raw : nbt.m_128437_("Items", 10)) {
            CompoundTag item = (CompoundTag) raw;
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(item));
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
