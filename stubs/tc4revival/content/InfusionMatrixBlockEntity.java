// Stand-in for TC4 revival: the infusion matrix, valid over its four pillars; its stats combine the device modifiers.
package tc4revival.content;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.api.crafting.InfusionDeviceModifiers;

public class InfusionMatrixBlockEntity extends TCBlockEntity {
    public InfusionMatrixBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public boolean validLocation() {
        for (int x = -1; x <= 1; x += 2)
            for (int z = -1; z <= 1; z += 2) if (f_58857_ == null || !(f_58857_.m_8055_(f_58858_.m_7918_(x, -2, z)).m_60734_() instanceof InfusionPillarBlock)) return false;
        return true;
    }

    /** What every device modifier gives the altar with the pedestals around the matrix: costs and cycles multiply, instability adds. */
    public InfusionDeviceModifiers.Stats stats() {
        List<BlockPos> pedestals = new ArrayList<>();
        for (BlockPos at : BlockPos.m_121940_(f_58858_.m_7918_(-12, -5, -12), f_58858_.m_7918_(12, 5, 12)))
            if (f_58857_.m_7702_(at) instanceof ArcanePedestalBlockEntity) pedestals.add(at.m_7949_());
        double cost = 1, cycle = 1;
        int instability = 0;
        for (var provider : InfusionDeviceModifiers.PROVIDERS.entries()) {
            InfusionDeviceModifiers.Stats stats = provider.value().apply(f_58857_, f_58858_, new InfusionLayout(f_58858_, pedestals));
            cost *= stats.costMultiplier();
            cycle *= stats.cycleMultiplier();
            instability += stats.instability();
        }
        return new InfusionDeviceModifiers.Stats(cost, cycle, instability);
    }
}
