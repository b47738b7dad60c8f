// Stand-in for TC4 revival API: repairable items deciding their own repair.
package thaumcraft.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IRepairableExtended extends IRepairable {
    boolean doRepair(ItemStack stack, Player player, int level);
}
