// Stand-in for Forge 47: datapack contents synced to players.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.eventbus.api.Event;

public class OnDatapackSyncEvent extends Event {
    private final PlayerList playerList;

    /**
     * The player is dropped, whereas Forge exposes it through getPlayer.
     */
    public OnDatapackSyncEvent(PlayerList playerList, ServerPlayer player) {
        this.playerList = playerList;
    }

    public PlayerList getPlayerList() { return playerList; }
}
