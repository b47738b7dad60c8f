// Stand-in for TC4 revival: gear that gives warp to its wearer.
package tc4revival.content;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface WarpingGear {
    int warp(ItemStack stack, Player wearer);
}
