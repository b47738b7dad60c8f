// Stand-in for Minecraft 1.20.1: a two-block bed (only its type is used).
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock(Properties properties) { super(properties); }
}
