// Stand-in for Minecraft 1.20.1 + Forge: the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer m_7873_() { return server; }

    public List<ServerPlayer> m_11314_() { return List.copyOf(players); }

    public ServerPlayer m_11259_(UUID id) { return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null); }

    /** A player joins: added to its level and sent the datapack (OnDatapackSyncEvent). */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        ((ServerLevel) player.m_9236_()).m_8834_(player);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player));
    }

    /** A player leaves (PlayerLoggedOutEvent) and is taken out of its level. */
    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.m_146870_();
    }
}
