// Stand-in for TC4 revival: every player's knowledge, kept per server.
package tc4revival.research;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.IntUnaryOperator;

import net.minecraft.server.MinecraftServer;

public final class KnowledgeSavedData {
    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();
    private final Map<UUID, PlayerKnowledge> players = new HashMap<>();

    public static KnowledgeSavedData get(MinecraftServer server) { return BY_SERVER.computeIfAbsent(server, key -> new KnowledgeSavedData()); }

    public <T> T update(UUID player, IntUnaryOperator random, Function<PlayerKnowledge, T> change) {
        return change.apply(players.computeIfAbsent(player, id -> new PlayerKnowledge()));
    }

    public Optional<PlayerKnowledge> snapshot(UUID player) { return Optional.ofNullable(players.get(player)).map(PlayerKnowledge::copy); }
}
