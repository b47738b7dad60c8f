// Stand-in for TC4 revival: the equal trade focus's picked block.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

public final class TradeFocusItem {
    public static ItemStack picked(ItemStack wand) {
        return wand.m_41782_() && wand.m_41783_().m_128441_("picked") ? ItemStack.m_41712_(wand.m_41783_().m_128469_("picked")) : ItemStack.f_41583_;
    }
}
