// Stand-in for TC4 revival: the workbench charger.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.state.BlockState;

public class WorkbenchChargerBlockEntity extends VisNetworkNodeBlockEntity {
    public WorkbenchChargerBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.CHARGER_ENTITY.get(), pos, state); }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_ || !(f_58857_.m_7702_(f_58858_.m_7495_()) instanceof Container table)) return;
        for (int slot = 0; slot < table.m_6643_(); slot++) {
            if (VisCharging.charge(table.m_8020_(slot), this::consumeVis)) table.m_6596_();
        }
    }
}
