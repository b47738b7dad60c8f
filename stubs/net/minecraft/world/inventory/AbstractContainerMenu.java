// Stand-in for Minecraft 1.20.1: a menu with slots, synced ints, clicks and shift-moving.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    /** The client's copy of this menu, where the synced ints land. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; }
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
    public boolean m_6366_(Player player, int id) { return false; }
    public void m_6199_(Container container) { m_38946_(); }
    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            if (!ItemStack.m_41728_(f_38839_.get(i).m_7993_(), lastSlots.get(i))) lastSlots.set(i, f_38839_.get(i).m_7993_().m_41777_());
        }
        for (int i = 0; i < dataSlots.size(); i++) if (dataSlots.get(i).m_39409_() && remote != null) remote.m_7511_(i, dataSlots.get(i).m_6501_());
    }

    public void m_7511_(int id, int value) { dataSlots.get(id).m_6422_(value); }

    /** Shift-click moves while the slot keeps the same item; a pickup click takes, places, merges or swaps with the cursor. */
    public void m_150399_(int index, int button, ClickType type, Player player) {
        if (type == ClickType.QUICK_MOVE && index >= 0) {
            ItemStack moved;
            do moved = m_7648_(player, index);
            while (!moved.m_41619_() && ItemStack.m_41656_(f_38839_.get(index).m_7993_(), moved));
        }
        // Only quick-move and pickup clicks act here; Minecraft also handles swap, clone, throw,
        // pickup-all and drag clicks, and drops the carried stack for a click outside the window.
        if (type != ClickType.PICKUP || index < 0) return;
        Slot slot = f_38839_.get(index);
        ItemStack held = slot.m_7993_();
        // Unlike Minecraft, the slot is not asked whether the player may pick up from it before
        // taking or swapping.
        if (held.m_41619_() || slot.m_5857_(carried) && ItemStack.m_150942_(held, carried)) {
            carried = slot.m_150659_(carried, button == 0 ? carried.m_41613_() : 1);
        }
        else if (carried.m_41619_()) {
            carried = slot.m_6201_(button == 0 ? held.m_41613_() : (held.m_41613_() + 1) / 2);
            slot.m_142406_(player, carried);
        }
        else if (slot.m_5857_(carried) && carried.m_41613_() <= slot.m_5866_(carried)) {
            slot.m_5852_(carried);
            carried = held;
        }
        slot.m_6654_();
    }

    public void m_6877_(Player player) {
        if (!carried.m_41619_() && !player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = stack.m_41753_() ? 0 : 1; pass < 2; pass++) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && i >= start && i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                int room = slot.m_5866_(stack) - target.m_41613_();
                if (pass == 0 ? target.m_41619_() || !ItemStack.m_150942_(stack, target) || room <= 0 : !target.m_41619_() || !slot.m_5857_(stack)) continue;
                if (pass == 0) target.m_41769_(stack.m_41620_(room).m_41613_());
                slot.m_5852_(pass == 0 ? target : stack.m_41620_(room));
                moved = true;
                if (pass == 1) break;
            }
        }
        return moved;
    }
}
