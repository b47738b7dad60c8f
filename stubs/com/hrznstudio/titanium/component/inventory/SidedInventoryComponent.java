// Stand-in for Titanium: a machine inventory whose insertion is guarded by an input filter.
package com.hrznstudio.titanium.component.inventory;

import java.util.function.BiPredicate;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class SidedInventoryComponent<T> extends ItemStackHandler {
    private BiPredicate<ItemStack, Integer> inputFilter = (stack, slot) -> true;

    public SidedInventoryComponent(int size) { super(size); }

    public SidedInventoryComponent<T> setInputFilter(BiPredicate<ItemStack, Integer> filter) {
        inputFilter = filter;
        return this;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return inputFilter.test(stack, slot); }
}
