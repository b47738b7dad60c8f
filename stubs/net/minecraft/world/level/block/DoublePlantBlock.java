// Stand-in for Minecraft 1.20.1: a two-block plant (only its type is used).
package net.minecraft.world.level.block;

public class DoublePlantBlock extends Block {
    public DoublePlantBlock(Properties properties) { super(properties); }
}
