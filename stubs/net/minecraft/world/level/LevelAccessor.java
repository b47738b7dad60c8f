// Stand-in for Minecraft 1.20.1: read/write access to a level (block changes, scheduled ticks, random, server).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean moving);

    void m_186460_(BlockPos pos, Block block, int delay);

    RandomSource m_213780_();

    MinecraftServer m_7654_();
}
