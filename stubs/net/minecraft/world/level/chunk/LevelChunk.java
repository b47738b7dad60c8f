// Stand-in for Minecraft 1.20.1: a 16x16 column of a level holding its block states, block entities and tickers.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final ChunkPos pos;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private ResourceKey<Biome> biome = Biomes.f_48202_;
    private boolean unsaved;

    public LevelChunk(ChunkPos pos) { this.pos = pos; }

    public ChunkPos m_7697_() { return pos; }

    public BlockState m_8055_(BlockPos at) { return states.getOrDefault(at, Blocks.f_50016_.m_49966_()); }

    /**
     * Unlike vanilla setBlockState, this neither marks the chunk unsaved nor touches block
     * entities, and it returns the old state even when nothing changed, where vanilla gives null.
     */
    public BlockState setState(BlockPos at, BlockState state) {
        BlockState old = state.m_60795_() ? states.remove(at) : states.put(at.m_7949_(), state);
        return old == null ? Blocks.f_50016_.m_49966_() : old;
    }

    public Map<BlockPos, BlockState> states() { return states; }

    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; }

    public ResourceKey<Biome> biome() { return biome; }

    public void setBiome(ResourceKey<Biome> biome) { this.biome = biome; }

    /** Whether the chunk has changes still to be written to disk. */
    public boolean m_6344_() { return unsaved; }

    public void m_8092_(boolean value) { unsaved = value; }
}
