// Stand-in for TC4 revival: an essentia tube holding one essentia at a time. Its suction is its strongest neighbour's
// less one (or what pulls on it from the far end), and it draws essentia from neighbours with weaker suction.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;

public class EssentiaTubeBlockEntity extends TCBlockEntity implements EssentiaTransport {
    private Aspect held;
    private Aspect wanted;
    private Aspect drawn;
    private int pull;
    private int suction;

    public EssentiaTubeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.TUBE_ENTITY.get(), pos, state); }

    /** The suction put on the tube by what it feeds at its far end. */
    public void pull(Aspect aspect, int amount) {
        wanted = aspect;
        pull = amount;
    }

    public boolean connectable(Direction side) { return true; }
    public boolean canInput(Direction side) { return true; }
    public boolean canOutput(Direction side) { return true; }
    public Aspect suctionType(Direction side) { return drawn; }
    public int suction(Direction side) { return held == null ? suction : 0; }
    public int minimumSuction() { return 0; }
    public Aspect essentiaType(Direction side) { return held; }
    public int essentiaAmount(Direction side) { return held == null ? 0 : 1; }

    public int takeEssentia(Aspect aspect, int amount, Direction side) {
        if (held == null || !held.equals(aspect) || amount <= 0) return 0;
        held = null;
        sync();
        return 1;
    }

    public int addEssentia(Aspect aspect, int amount, Direction side) {
        if (held != null || aspect == null || amount <= 0) return 0;
        held = aspect;
        sync();
        return 1;
    }

    public void tick() {
        suction = pull;
        drawn = wanted;
        for (Direction side : Direction.values()) {
            if (!(f_58857_.m_7702_(f_58858_.m_121945_(side)) instanceof EssentiaTransport other) || !other.connectable(side.m_122424_())) continue;
            int through = other.suction(side.m_122424_()) - 1;
            if (through <= suction) continue;
            suction = through;
            if (other.suctionType(side.m_122424_()) != null) drawn = other.suctionType(side.m_122424_());
        }
        for (Direction side : Direction.values()) {
            if (held != null || !(f_58857_.m_7702_(f_58858_.m_121945_(side)) instanceof EssentiaTransport other)) continue;
            Direction facing = side.m_122424_();
            Aspect offered = other.essentiaType(facing);
            if (offered != null && other.canOutput(facing) && other.suction(facing) < suction && other.essentiaAmount(facing) > 0)
                addEssentia(offered, other.takeEssentia(offered, 1, facing), side);
        }
    }
}
