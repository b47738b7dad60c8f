// Stand-in for Ex Deorum: one JEI entry of the crucible heat sources (a block state and its melt rate).
package thedarkcolour.exdeorum.compat.jei;

import net.minecraft.world.level.block.state.BlockState;

public record CrucibleHeatSourceRecipe(BlockState blockState, int meltRate) {
}
