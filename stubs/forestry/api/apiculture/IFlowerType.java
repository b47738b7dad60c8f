// Stand-in for Forestry: flowers a bee needs.
package forestry.api.apiculture;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IFlowerType {
    boolean isAcceptableFlower(Level level, BlockPos pos);
    default boolean plantRandomFlower(Level level, BlockPos pos, List<BlockState> gathered) { return false; }
    default boolean isDominant() { return true; }
}
