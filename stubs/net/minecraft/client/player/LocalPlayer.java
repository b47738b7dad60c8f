// Stand-in for Minecraft 1.20.1: the player this client plays as.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, BlockPos.f_121853_, 0f, profile); }

    /** Creative players build instantly. */
    @Override
    public boolean m_7500_() { return m_150110_().f_35937_; }

    /** Spectator mode is not played on this client. */
    @Override
    public boolean m_5833_() { return false; }
}
