// Stand-in for TC4 revival API: automated wand use.
package thaumcraft.api.wands;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.CastingWandItem;

public final class WandAutomation {
    public interface Session extends AutoCloseable {
        void close();
    }

    private static final ThreadLocal<Integer> OPEN = ThreadLocal.withInitial(() -> 0);

    public static boolean active() { return OPEN.get() > 0; }

    public static boolean allowed(ItemStack wand, Player actor) {
        return wand.m_41720_() instanceof CastingWandItem
                && !MagicOperationRules.check(new MagicOperationRules.Context(wand, actor)).denied();
    }

    public static Session open(ItemStack wand, Player actor) {
        OPEN.set(OPEN.get() + 1);
        return () -> OPEN.set(OPEN.get() - 1);
    }
}
