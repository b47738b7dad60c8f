// Stand-in for TC4 revival: the focus potency a player casts with.
package tc4revival.content;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class FocusPotency {
    public static float bonus(Player player) {
        ItemStack held = player.m_21205_();
        return held.m_41720_() instanceof CastingWandItem wand ? wand.focusPotency(held, player) : 0;
    }
}
