// Stand-in for Minecraft 1.20.1: a map colour.
package net.minecraft.world.level.material;

public class MapColor {
    public final int f_283871_;

    public MapColor(int id, int color) { f_283871_ = color; }
}
