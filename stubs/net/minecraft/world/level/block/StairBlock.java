// Stand-in for Minecraft 1.20.1 + Forge: stairs made from a base block state.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockState;

/**
 * No state properties are defined, unlike the game's stairs (facing, half, shape, waterlogged).
 */
public class StairBlock extends Block {
    private final Supplier<BlockState> base;

    public StairBlock(Supplier<BlockState> base, Properties properties) {
        super(properties);
        this.base = base;
    }
}
