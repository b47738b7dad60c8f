// Stand-in for Minecraft 1.20.1: a player's inventory (main, armor, offhand).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Holds the same 36 main, 4 armor and 1 offhand stacks as Minecraft, but its adding and change
 * tracking are simpler.
 */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        f_35978_ = player;
    }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    /**
     * Fills only the main list, matching stacks first and then empty slots; Minecraft tries the
     * selected slot and the offhand first.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < f_35974_.size() && !stack.m_41619_(); slot++) {
                ItemStack held = f_35974_.get(slot);
                if (pass == 0 && !held.m_41619_() && ItemStack.m_150942_(held, stack)) {
                    int moved = Math.min(stack.m_41613_(), Math.min(held.m_41741_(), m_6893_()) - held.m_41613_());
                    held.m_41764_(held.m_41613_() + Math.max(0, moved));
                    stack.m_41774_(Math.max(0, moved));
                } else if (pass == 1 && held.m_41619_()) {
                    f_35974_.set(slot, stack.m_41620_(stack.m_41741_()));
                }
            }
        }
        return stack.m_41619_();
    }

    /** Each carried stack's inventory tick (Player.aiStep). */
    public void m_36068_() {
        for (int slot = 0; slot < 41; slot++) {
            if (!m_8020_(slot).m_41619_()) m_8020_(slot).m_41666_(f_35978_.m_9236_(), f_35978_, index(slot), slot == f_35977_);
        }
    }

    public int m_6643_() { return 41; }
    private NonNullList<ItemStack> list(int slot) { return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_; }
    private int index(int slot) { return slot < 36 ? slot : (slot - 36) % 4; }
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < 41 ? list(slot).get(index(slot)) : ItemStack.f_41583_; }
    public void m_6836_(int slot, ItemStack stack) { if (slot >= 0 && slot < 41) list(slot).set(index(slot), stack); }

    public boolean m_7983_() {
        for (int slot = 0; slot < 41; slot++) if (!m_8020_(slot).m_41619_()) return false;
        return true;
    }

    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        ItemStack taken = stack.m_41619_() || amount <= 0 ? ItemStack.f_41583_ : stack.m_41620_(amount);
        if (stack.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }

    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    /**
     * Does nothing here; Minecraft counts each change.
     */
    public void m_6596_() { }
    public boolean m_6542_(Player player) { return !f_35978_.m_213877_() && player.m_20280_(f_35978_) <= 64.0D; }
    public void m_6211_() { for (int slot = 0; slot < 41; slot++) m_6836_(slot, ItemStack.f_41583_); }
}
