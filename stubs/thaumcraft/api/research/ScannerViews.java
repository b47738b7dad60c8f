// Stand-in for TC4 revival API: hints the scanning lens shows.
package thaumcraft.api.research;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.world.entity.player.Player;

import tc4revival.network.LensPacket;

import thaumcraft.api.util.ExtensionRegistry;

public final class ScannerViews {
    private static final ExtensionRegistry<Function<Player, Optional<LensPacket>>> HINTS = new ExtensionRegistry<>();

    public static void registerHint(String id, int priority, Function<Player, Optional<LensPacket>> hint) { HINTS.register(id, priority, hint); }

    public static Optional<LensPacket> hint(Player player) {
        return HINTS.entries().stream().map(hint -> hint.value().apply(player)).flatMap(Optional::stream).findFirst();
    }
}
