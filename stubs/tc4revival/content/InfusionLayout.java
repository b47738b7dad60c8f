// Stand-in for TC4 revival: the pedestals around an infusion matrix.
package tc4revival.content;

import java.util.List;

import net.minecraft.core.BlockPos;

public record InfusionLayout(BlockPos matrix, List<BlockPos> pedestals) {}
