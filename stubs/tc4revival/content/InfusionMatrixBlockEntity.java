// Stand-in for TC4 revival: the infusion matrix, valid over its four pillars.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class InfusionMatrixBlockEntity extends TCBlockEntity {
    public InfusionMatrixBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public boolean validLocation() {
        for (int x = -1; x <= 1; x += 2)
            for (int z = -1; z <= 1; z += 2) if (f_58857_ == null || !(f_58857_.m_8055_(f_58858_.m_7918_(x, -2, z)).m_60734_() instanceof InfusionPillarBlock)) return false;
        return true;
    }
}
