// Stand-in for TC4 revival: its network channel.
package tc4revival.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class TCNetwork {
    public record Delivery(Object target, Object packet) {}

    private static final List<Delivery> SENT = new ArrayList<>();

    /**
     * Each packet is only added to the SENT list here and never reaches any client, unlike a real
     * network channel.
     */
    public static void send(ServerPlayer player, Object packet) { record(new Delivery(player, packet)); }
    public static void broadcast(ServerLevel level, Object packet) { record(new Delivery(level, packet)); }

    private static void record(Delivery delivery) { SENT.add(delivery); }

    public static List<Delivery> sent() { return List.copyOf(SENT); }
}
