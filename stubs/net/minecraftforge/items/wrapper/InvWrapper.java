// Stand-in for Forge 47: an item handler view of a vanilla Container.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Forge's InvWrapper implements IItemHandlerModifiable itself; here insertItem and extractItem are
 * inherited from ItemStackHandler.
 */
public class InvWrapper extends ItemStackHandler {
    private final Container inv;

    public InvWrapper(Container inv) {
        super(0);
        this.inv = inv;
    }

    @Override
    public int getSlots() { return inv.m_6643_(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return inv.m_8020_(slot); }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        inv.m_6836_(slot, stack);
        inv.m_6596_();
    }

    @Override
    public int getSlotLimit(int slot) { return inv.m_6893_(); }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return inv.m_7013_(slot, stack); }
}
