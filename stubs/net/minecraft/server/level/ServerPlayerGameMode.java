// Stand-in for Minecraft 1.20.1: a server player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        f_9245_ = player;
    }

    public GameType m_9290_() { return gameModeForPlayer; }

    public boolean m_143473_(GameType mode) {
        if (mode == gameModeForPlayer) return false;
        gameModeForPlayer = mode;
        Abilities abilities = f_9245_.m_150110_();
        abilities.f_35937_ = mode == GameType.CREATIVE;
        abilities.f_35936_ = abilities.f_35934_ = abilities.f_35937_ || mode == GameType.SPECTATOR;
        abilities.f_35935_ = mode == GameType.SPECTATOR || abilities.f_35936_ && abilities.f_35935_;
        abilities.f_35938_ = mode == GameType.SURVIVAL || abilities.f_35937_;
        return true;
    }
}
