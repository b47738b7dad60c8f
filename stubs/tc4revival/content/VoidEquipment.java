// Stand-in for TC4 revival: void metal gear mending itself.
package tc4revival.content;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public final class VoidEquipment {
    public static void repair(ItemStack stack, Entity holder) {
        if (holder.f_19797_ % 20 == 0 && stack.m_41768_()) stack.m_41721_(stack.m_41773_() - 1);
    }
}
