// Stand-in for Minecraft 1.20.1: a server level's chunks; unloading saves a chunk's block entities to the chunk map.
package net.minecraft.server.level;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache extends ChunkSource {
    public final ChunkMap f_8325_ = new ChunkMap();
    private final ChunkGenerator generator = new ChunkGenerator();

    public ServerChunkCache(ServerLevel level) { super(level); }

    public ChunkGenerator m_8481_() { return generator; }

    @Override
    protected void onUnload(LevelChunk chunk) {
        // Only block entities are saved in this stub, while Minecraft's chunk save also stores
        // block sections and heightmaps.
        ListTag blockEntities = new ListTag();
        for (BlockEntity blockEntity : chunk.m_62954_().values()) blockEntities.add(blockEntity.m_187480_());
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("block_entities", blockEntities);
        f_8325_.save(chunk.m_7697_(), tag);
    }
}
