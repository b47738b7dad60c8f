// Stand-in for Forge 47: helpers for inserting stacks into item handlers.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /**
     * Requires a max stack size above 1, which Forge's check does not, and Forge also compares
     * capabilities.
     */
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) { return ItemStack.m_150942_(a, b) && a.m_41741_() > 1; }

    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        for (int slot = 0; slot < dest.getSlots() && !stack.m_41619_(); slot++) stack = dest.insertItem(slot, stack, simulate);
        return stack;
    }

    public static ItemStack insertItemStacked(IItemHandler dest, ItemStack stack, boolean simulate) {
        for (int slot = 0; slot < dest.getSlots() && !stack.m_41619_(); slot++) {
            if (canItemStacksStack(dest.getStackInSlot(slot), stack)) stack = dest.insertItem(slot, stack, simulate);
        }
        for (int slot = 0; slot < dest.getSlots() && !stack.m_41619_(); slot++) {
            if (dest.getStackInSlot(slot).m_41619_()) stack = dest.insertItem(slot, stack, simulate);
        }
        return stack;
    }
}
