// Stand-in for Modular Machinery Reborn: a machine's structure, the block expected at each offset from the controller.
package com.reborn.modularmachinery.machine;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public record MachinePattern(Map<BlockPos, Block> positions) {
    public boolean matches(Level level, BlockPos origin) {
        return positions.entrySet().stream().allMatch(entry -> level.m_46805_(origin.m_121955_(entry.getKey()))
                && level.m_8055_(origin.m_121955_(entry.getKey())).m_60734_() == entry.getValue());
    }
}
