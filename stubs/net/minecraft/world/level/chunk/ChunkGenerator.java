// Stand-in for Minecraft 1.20.1: a level's chunk generator (the stand-in generates nothing).
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
