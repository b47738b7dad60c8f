// Stand-in for Minecraft 1.20.1: a two-block door (only its type is used).
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock(Properties properties) { super(properties); }
}
