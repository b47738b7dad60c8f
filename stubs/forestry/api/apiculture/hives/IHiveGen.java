// Stand-in for Forestry: places a generated hive.
package forestry.api.apiculture.hives;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface IHiveGen {
    BlockPos getPosForHive(WorldGenLevel level, int x, int z);
    boolean isValidLocation(WorldGenLevel level, BlockPos pos);
    boolean canReplace(BlockState state, WorldGenLevel level, BlockPos pos);
    void postGen(WorldGenLevel level, RandomSource random, BlockPos pos);
}
