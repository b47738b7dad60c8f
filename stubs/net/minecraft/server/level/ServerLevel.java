// Stand-in for Minecraft 1.20.1 + Forge: a server level; its tick runs scheduled and random block ticks, entities and block entity tickers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final List<Scheduled> scheduled = new ArrayList<>();

    private record Scheduled(BlockPos pos, Block block, long due) {
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension, level -> new ServerChunkCache((ServerLevel) level));
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public ServerChunkCache m_7726_() { return (ServerChunkCache) super.m_7726_(); }

    @Override
    public ServerLevel m_6018_() { return this; }

    @Override
    public Difficulty m_46791_() { return server.difficulty(); }

    public void m_8615_(long time) { dayTime = time; }

    /** One game tick: time, scheduled block ticks, random ticks, entities, then block entities, inside the level tick events. */
    public void m_8793_(BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, haveTime));
        gameTime++;
        dayTime++;
        List<Scheduled> due = scheduled.stream().filter(tick -> tick.due() <= gameTime).toList();
        scheduled.removeAll(due);
        for (Scheduled tick : due) {
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) tick.block().m_213897_(state, this, tick.pos(), f_46441_);
        }
        for (LevelChunk chunk : m_7726_().loaded()) {
            for (Map.Entry<BlockPos, BlockState> entry : List.copyOf(chunk.states().entrySet())) {
                BlockState state = entry.getValue();
                // Each block gets a fixed 3-in-4096 chance per tick in this stub. Minecraft
                // instead picks randomTickSpeed positions (default 3) in each 16×16×16 section, so
                // the two match only at the default.
                if (state.m_60734_().m_6724_(state) && f_46441_.m_188503_(4096) < 3 && m_8055_(entry.getKey()) == state) {
                    state.m_60734_().m_213898_(state, this, entry.getKey(), f_46441_);
                }
            }
        }
        tickEntities();
        m_46463_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, haveTime));
    }

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        BlockPos at = pos.m_7949_();
        if (scheduled.stream().noneMatch(tick -> tick.pos().equals(at) && tick.block() == block)) scheduled.add(new Scheduled(at, block, gameTime + delay));
    }

    @Override
    public List<ServerPlayer> m_6907_() { return m_6443_(ServerPlayer.class, null, player -> true); }

    public Entity m_8791_(UUID id) { return m_8583_().stream().filter(entity -> entity.m_20148_().equals(id)).findFirst().orElse(null); }

    public void m_8834_(ServerPlayer player) {
        player.m_284535_(this);
        m_7967_(player);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // No particle packet is sent in this stub, unlike Minecraft. Only the count of players
        // within 32 blocks is returned.
        return (int) m_6907_().stream().filter(player -> player.m_20275_(x, y, z) < 32.0D * 32.0D).count();
    }
}
