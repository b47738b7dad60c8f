// Stand-in for TC4 revival: an infusion pillar, facing the matrix diagonally above it.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class InfusionPillarBlockEntity extends TCBlockEntity {
    public InfusionPillarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    // 2-5 by the matrix's diagonal (+x+z, -x+z, +x-z, -x-z)
    public int orientation() {
        for (int side = 0; side < 4; side++)
            if (f_58857_ != null && f_58857_.m_7702_(f_58858_.m_7918_(side % 2 == 0 ? 1 : -1, 2, side < 2 ? 1 : -1)) instanceof InfusionMatrixBlockEntity) return 2 + side;
        return 2;
    }
}
