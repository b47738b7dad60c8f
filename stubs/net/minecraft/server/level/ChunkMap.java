// Stand-in for Minecraft 1.20.1: the chunk storage of a server level, holding the saved data of unloaded chunks.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    private final Map<ChunkPos, CompoundTag> saved = new HashMap<>();

    /** The chunk's saved data ("block_entities" list), as it was when last unloaded. */
    public CompletableFuture<Optional<CompoundTag>> m_223454_(ChunkPos pos) {
        CompoundTag tag = saved.get(pos);
        return CompletableFuture.completedFuture(Optional.ofNullable(tag == null ? null : tag.m_6426_()));
    }

    void save(ChunkPos pos, CompoundTag tag) { saved.put(pos, tag); }
}
