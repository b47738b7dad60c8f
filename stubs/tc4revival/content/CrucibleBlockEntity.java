// Stand-in for TC4 revival: the crucible, holding water and dissolved aspects.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.AspectAmounts;

public class CrucibleBlockEntity extends TCBlockEntity {
    public static final class Contents {
        private int water;
        private AspectAmounts aspects = new AspectAmounts();

        public int water() { return water; }
        public AspectAmounts aspects() { return aspects; }
        public void empty() {
            water = 0;
            aspects = new AspectAmounts();
        }
    }

    private final Contents contents = new Contents();

    public CrucibleBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.CRUCIBLE_ENTITY.get(), pos, state); }
    public Contents contents() { return contents; }
    public void synchronize() { sync(); }
}
