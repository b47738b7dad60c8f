// Stand-in for Minecraft 1.20.1: the loaded chunks of a level; any chunk not unloaded counts as loaded (made empty on first use).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ChunkSource {
    protected final Level level;
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final Set<ChunkPos> unloaded = new HashSet<>();

    public ChunkSource(Level level) { this.level = level; }

    public LevelChunk m_7131_(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        return unloaded.contains(pos) ? null : chunks.computeIfAbsent(pos, at -> new LevelChunk(at));
    }

    public LevelChunk m_62227_(int x, int z, boolean load) {
        LevelChunk chunk = m_7131_(x, z);
        if (chunk == null && load) {
            ChunkPos pos = new ChunkPos(x, z);
            unloaded.remove(pos);
            chunk = chunks.get(pos);
            if (chunk != null) List.copyOf(chunk.m_62954_().values()).forEach(level::m_151523_);
            else chunk = m_7131_(x, z);
        }
        return chunk;
    }

    /** Unloads the chunk: its block entities leave the level and stop ticking until it loads again. */
    public void unload(int x, int z) {
        LevelChunk chunk = m_7131_(x, z);
        if (chunk == null) return;
        onUnload(chunk);
        chunk.m_62954_().values().forEach(BlockEntity::onChunkUnloaded);
        chunk.m_62954_().values().forEach(BlockEntity::m_7651_);
        chunk.tickers.clear();
        unloaded.add(chunk.m_7697_());
    }

    protected void onUnload(LevelChunk chunk) {
    }

    public Iterable<LevelChunk> loaded() { return chunks.entrySet().stream().filter(e -> !unloaded.contains(e.getKey())).map(Map.Entry::getValue).toList(); }
}
