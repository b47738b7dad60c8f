// Stand-in for Minecraft 1.20.1: a server player with game mode, connection, stats, menus.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_;
    public ServerGamePacketListenerImpl f_8906_;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        f_8924_ = server;
        f_8941_ = new ServerPlayerGameMode(this);
        f_8906_ = new ServerGamePacketListenerImpl();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_36096_.m_38946_();
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    @Override public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }
    public boolean m_143403_(GameType mode) { return f_8941_.m_143473_(mode); }
    @Override public boolean m_20310_(int level) { return f_8924_ != null && f_8924_.m_129944_(m_36316_()) >= level; }
    public ServerStatsCounter m_8951_() { return stats; }
    @Override public void m_6278_(Stat<?> stat, int amount) { stats.m_6085_(stat, stats.m_13015_(stat) + amount); }

    public OptionalInt m_5893_(MenuProvider provider) {
        if (f_36096_ != f_36095_) m_6915_();
        int id = containerCounter = containerCounter % 100 + 1;
        // In this stub the menu is only made current. Minecraft also sends the open-screen packet
        // and posts Forge's container-open event.
        AbstractContainerMenu menu = provider.m_7208_(id, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(id);
    }

    @Override
    public void m_6915_() {
        f_36096_.m_6877_(this);
        super.m_6915_();
    }
}
