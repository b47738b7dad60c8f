// Stand-in for TC4 revival: an essentia tube; its suction is its strongest neighbour's less one, and it pulls
// essentia one at a time from neighbours with weaker suction.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;

public class EssentiaTubeBlockEntity extends TCBlockEntity implements EssentiaTransport {
    private Aspect aspect;
    private int amount;
    private int suction;

    public EssentiaTubeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.TUBE_ENTITY.get(), pos, state); }

    public boolean connectable(Direction side) { return true; }
    public boolean canInput(Direction side) { return true; }
    public boolean canOutput(Direction side) { return true; }
    public Aspect suctionType(Direction side) { return null; }
    public int suction(Direction side) { return suction; }
    public int minimumSuction() { return 0; }
    public Aspect essentiaType(Direction side) { return amount > 0 ? aspect : null; }
    public int essentiaAmount(Direction side) { return amount; }

    public int takeEssentia(Aspect wanted, int count, Direction side) {
        int taken = wanted != null && wanted.equals(essentiaType(side)) ? Math.min(count, amount) : 0;
        amount -= taken;
        return taken;
    }

    public int addEssentia(Aspect offered, int count, Direction side) {
        if (offered == null || amount > 0 && !offered.equals(aspect)) return 0;
        aspect = offered;
        amount += count;
        return count;
    }

    public void tick() {
        suction = 0;
        for (Direction side : Direction.values()) {
            if (f_58857_.m_7702_(f_58858_.m_121945_(side)) instanceof EssentiaTransport other && other.connectable(side.m_122424_()))
                suction = Math.max(suction, other.suction(side.m_122424_()) - 1);
        }
        for (Direction side : Direction.values()) {
            if (amount > 0 || !(f_58857_.m_7702_(f_58858_.m_121945_(side)) instanceof EssentiaTransport other)) continue;
            Direction facing = side.m_122424_();
            Aspect offered = other.essentiaType(facing);
            if (offered != null && other.canOutput(facing) && other.suction(facing) < suction && other.essentiaAmount(facing) > 0)
                addEssentia(offered, other.takeEssentia(offered, 1, facing), side);
        }
    }
}
