// Stand-in for Minecraft 1.20.1: one statistic (a stat type applied to a value).
package net.minecraft.stats;

public class Stat<T> {
}
