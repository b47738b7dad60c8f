// Stand-in for TC4 revival: the repair enchantment, which mends a player's IRepairable gear by its level every 40 ticks.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;

import thaumcraft.api.IRepairable;
import thaumcraft.api.IRepairableExtended;

public final class RepairEnchantment {
    public static final String ID = "thaumcraft:repair";

    public static void tick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        if (event.phase != TickEvent.Phase.END || player.m_9236_().f_46443_ || player.f_19797_ % 40 != 0) return;
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            int level = level(stack);
            if (level > 0 && stack.m_41773_() > 0 && stack.m_41720_() instanceof IRepairable item
                    && (!(item instanceof IRepairableExtended extended) || extended.doRepair(stack, player, level))) {
                stack.m_41721_(stack.m_41773_() - level);
            }
        }
    }

    public static int level(ItemStack stack) {
        if (stack.m_41783_() == null) return 0;
        for (Tag entry : stack.m_41783_().m_128437_("Enchantments", 10)) {
            if (entry instanceof CompoundTag enchantment && ID.equals(enchantment.m_128461_("id"))) return enchantment.m_128451_("lvl");
        }
        return 0;
    }
}
