// Stand-in for TC4 revival: a mana pod's aspect.
package tc4revival.content;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class ManaPodBlockEntity extends TCBlockEntity {
    private Aspect aspect;

    public ManaPodBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.MANA_POD_ENTITY.get(), pos, state); }
    public Aspect aspect() { return aspect; }
    public void setAspect(Aspect value) { aspect = value; }

    public void grow() {
        int age = m_58900_().m_61143_(ManaPodBlock.AGE);
        if (age >= 7) return;
        List<Aspect> primals = TCAspects.catalog().primals();
        if (aspect == null) aspect = primals.get(f_58857_.f_46441_.m_188503_(primals.size()));
        f_58857_.m_46597_(f_58858_, m_58900_().m_61124_(ManaPodBlock.AGE, age + 1));
    }
}
