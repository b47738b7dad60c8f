// Stand-in for Minecraft 1.20.1: the fixed traits of a dimension (sky light, build range).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_, int minY, int height) {
}
