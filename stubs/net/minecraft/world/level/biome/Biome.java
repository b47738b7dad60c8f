// Stand-in for Minecraft 1.20.1: a biome, kept as its base temperature.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    private final float temperature;

    public Biome(float temperature) { this.temperature = temperature; }

    /** Rain rather than snow falls here (height cooling is not modelled). */
    public boolean m_198904_(BlockPos pos) { return temperature >= 0.15F; }
}
