// Stand-in for TC4 revival: per-player focus cooldowns.
package tc4revival.content;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class WandCooldowns {
    private static final Map<Player, Long> UNTIL = Collections.synchronizedMap(new WeakHashMap<>());

    public static boolean begin(Player player, long millis) {
        long now = player.m_9236_().m_46467_() * 50L;
        Long until = UNTIL.get(player);
        if (until != null && now < until) return false;
        UNTIL.put(player, now + millis);
        return true;
    }
}
