// Stand-in for TC4 revival: an alembic, filled by the smelter below it.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class AlembicBlockEntity extends EssentiaJarBlockEntity {
    public AlembicBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.ALEMBIC_ENTITY.get(), pos, state); }
    public int capacity() { return 32; }
}
