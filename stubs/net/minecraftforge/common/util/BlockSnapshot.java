// Stand-in for Forge 47: a block before a change, to undo it.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final Level level;
    private final BlockPos pos;
    private final BlockState block;
    private final CompoundTag nbt;

    private BlockSnapshot(Level level, BlockPos pos, BlockState state, CompoundTag nbt) {
        this.level = level;
        this.pos = pos.m_7949_();
        this.block = state;
        this.nbt = nbt;
    }

    /**
     * The dimension key is ignored in this stub; Forge keeps it on the snapshot.
     */
    public static BlockSnapshot create(ResourceKey<Level> dim, Level level, BlockPos pos) {
        BlockEntity tile = level.m_7702_(pos);
        return new BlockSnapshot(level, pos, level.m_8055_(pos), tile == null ? null : tile.m_187482_());
    }

    public BlockState getCurrentBlock() { return level.m_8055_(pos); }

    public BlockState getReplacedBlock() { return block; }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public boolean restore(boolean force, boolean notifyNeighbors) {
        if (!getCurrentBlock().equals(block)) {
            if (!force) return false;
            level.m_7731_(pos, block, notifyNeighbors ? 3 : 2);
        }
        BlockEntity tile = nbt == null ? null : level.m_7702_(pos);
        if (tile != null) {
            tile.m_142466_(nbt);
            tile.m_6596_();
        }
        return true;
    }
}
