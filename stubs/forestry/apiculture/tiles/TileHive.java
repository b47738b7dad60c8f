// Stand-in for Forestry: a wild hive's block entity.
package forestry.apiculture.tiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileHive extends BlockEntity {
    public TileHive(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void tick(Level level) { }
}
