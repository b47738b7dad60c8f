// Stand-in for Industrial Foregoing: a powered machine working each tick on the 3x3 area above it, one position after another.
package com.buuz135.industrial.block.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class IndustrialWorkingTile extends BlockEntity {
    private int energy;
    private int pointer;

    protected IndustrialWorkingTile(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public abstract WorkAction work();
    public int getEnergy() { return energy; }
    public void receiveEnergy(int amount) { energy += Math.max(0, amount); }
    public boolean hasEnergy(int amount) { return energy >= amount; }
    public boolean isLoaded(BlockPos pos) { return f_58857_ != null && f_58857_.m_46805_(pos); }
    /**
     * The working area is fixed at the 3x3 one block above, while Industrial Foregoing machines
     * can widen it with range addons.
     */
    public BlockPos getPointedBlockPos() { return f_58858_.m_7918_(pointer % 3 - 1, 1, pointer / 3 - 1); }
    public void increasePointer() { pointer = (pointer + 1) % 9; }

    /** The index (0..8) of a position in the working area. */
    protected int areaIndex(BlockPos pos) {
        return Math.floorMod((pos.m_123343_() - f_58858_.m_123343_() + 1) * 3 + pos.m_123341_() - f_58858_.m_123341_() + 1, 9);
    }

    /**
     * Calls work() on every server tick and ignores getWorkAmount, with no progress bar setting
     * the pace as in Industrial Foregoing.
     */
    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        energy -= Math.min(energy, work().energyConsumed);
        m_6596_();
    }

    public class WorkAction {
        private final float workAmount;
        private final int energyConsumed;

        public WorkAction(float workAmount, int energyConsumed) {
            this.workAmount = workAmount;
            this.energyConsumed = energyConsumed;
        }

        public float getWorkAmount() { return workAmount; }
        public int getEnergyConsumed() { return energyConsumed; }
    }
}
