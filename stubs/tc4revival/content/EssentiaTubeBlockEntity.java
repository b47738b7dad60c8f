// Stand-in for TC4 revival: an essentia tube holding one essentia at a time, pulled by the suction of what it feeds.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;

public class EssentiaTubeBlockEntity extends TCBlockEntity implements EssentiaTransport {
    private Aspect held;
    private Aspect wanted;
    private int pull;

    public EssentiaTubeBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.TUBE_ENTITY.get(), pos, state); }

    /** The suction put on the tube by what it feeds at its far end. */
    public void pull(Aspect aspect, int suction) {
        wanted = aspect;
        pull = suction;
    }

    public boolean connectable(Direction side) { return true; }
    public boolean canInput(Direction side) { return true; }
    public boolean canOutput(Direction side) { return true; }
    public Aspect suctionType(Direction side) { return wanted; }
    public int suction(Direction side) { return held == null ? pull : 0; }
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
}
