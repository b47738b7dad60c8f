// Stand-in for Minecraft 1.20.1: the square world border around a centre.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7D;

    public boolean m_61937_(BlockPos pos) {
        double half = size / 2.0D;
        return pos.m_123341_() + 1 > centerX - half && pos.m_123341_() < centerX + half
                && pos.m_123343_() + 1 > centerZ - half && pos.m_123343_() < centerZ + half;
    }

    public void m_61949_(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    /**
     * Only the size is stored in this stub; Minecraft's border also notifies its listeners.
     */
    public void m_61917_(double size) { this.size = size; }
}
