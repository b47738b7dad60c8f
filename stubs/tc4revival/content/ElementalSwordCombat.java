// Stand-in for TC4 revival: the sword of the zephyr's lift.
package tc4revival.content;

import net.minecraft.server.level.ServerPlayer;

public final class ElementalSwordCombat {
    public static void resetFloating(ServerPlayer player) { player.f_19789_ = 0.0F; }
}
