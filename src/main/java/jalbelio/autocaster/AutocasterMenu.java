/*
 * Links an autocaster entity's two-slot inventory to the player's inventory so it can be used in a
 * container screen. The slot at index 0 takes a wand and the one at index 1 takes a battery; the
 * player's 36 slots follow. Button ids from the client either flip target flags or switch the
 * turret on and off. Shift-clicks move stacks between the turret, the main inventory and the
 * hotbar.
 */
package jalbelio.autocaster;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class AutocasterMenu extends AbstractContainerMenu {
    public final AutocasterEntity turret;

    public AutocasterMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // The server must write the entity id as an int when it opens the menu, so this read stays
        // in step.
        this(id, inventory, entity(inventory, buffer.readInt()));
    }

    private static AutocasterEntity entity(Inventory inventory, int id) {
        // The id is resolved in the player's current level; if no entity is found, or it is not an
        // autocaster, the menu throws instead of opening without a turret.
        if (inventory.f_35978_.m_9236_().m_6815_(id) instanceof AutocasterEntity turret) {
            return turret;
        }
        throw new IllegalArgumentException("Missing autocaster entity");
    }

    public AutocasterMenu(int id, Inventory inventory, AutocasterEntity turret) {
        super(Autocasters.MENU.get(), id);
        this.turret = turret;
        // Each turret slot holds a single item and only accepts items that pass its AutocasterFoci
        // check.
        m_38897_(new Slot(turret, 0, 36, 29) {
            @Override public boolean m_5857_(ItemStack stack) { return AutocasterFoci.acceptsWand(stack); }
            @Override public int m_6641_() { return 1; }
        });
        m_38897_(new Slot(turret, 1, 65, 29) {
            @Override public boolean m_5857_(ItemStack stack) { return AutocasterFoci.acceptsBattery(stack); }
            @Override public int m_6641_() { return 1; }
        });
        // Player slots 9-35 become menu indices 2-28, drawn 18 px apart; for example, row 1,
        // column 0 is inventory slot 18 at y = 102.
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
        }
        // Hotbar slots 0-8 become menu indices 29-37.
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
    }

    @Override public boolean m_6875_(Player player) { return turret.m_6542_(player); }

    @Override
    public boolean m_6366_(Player player, int button) {
        // Clicks are ignored if the player has a different menu open, is no longer valid for this
        // turret, or sends a button id outside 0-4.
        if (player.f_36096_ != this || !m_6875_(player) || button < 0 || button > 4) return false;
        if (button == 4) turret.setEnabled(!turret.enabled());
        else turret.setTargetFlags(turret.targetFlags() ^ (1 << button));
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (!m_6875_(player) || index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        // The copy is kept both as the return value and to tell whether anything moved.
        ItemStack original = stack.m_41777_();
        // Slots 0-1 belong to the turret, 2-28 are the main inventory, 29-37 the hotbar.
        if (index < 2) {
            // Turret items go back to any player slot, filled starting from the hotbar end.
            if (!m_38903_(stack, 2, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (AutocasterFoci.acceptsWand(stack)) {
            if (!m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
        } else if (AutocasterFoci.acceptsBattery(stack)) {
            if (!m_38903_(stack, 1, 2, false)) return ItemStack.f_41583_;
        } else if (index < 29) {
            // Items that fit neither turret slot go from the main inventory to the hotbar, and
            // from the hotbar back to the main inventory.
            if (!m_38903_(stack, 29, 38, false)) return ItemStack.f_41583_;
        } else if (!m_38903_(stack, 2, 29, false)) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        // If the count did not change, nothing moved, so an empty stack is returned.
        if (stack.m_41613_() == original.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return original;
    }
}
