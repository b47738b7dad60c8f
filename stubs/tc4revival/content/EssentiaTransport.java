// Stand-in for TC4 revival: a block entity moving essentia by suction.
package tc4revival.content;

import net.minecraft.core.Direction;

import tc4revival.aspect.Aspect;

public interface EssentiaTransport {
    boolean connectable(Direction side);
    boolean canInput(Direction side);
    boolean canOutput(Direction side);
    Aspect suctionType(Direction side);
    int suction(Direction side);
    int minimumSuction();
    Aspect essentiaType(Direction side);
    int essentiaAmount(Direction side);
    int takeEssentia(Aspect aspect, int amount, Direction side);
    int addEssentia(Aspect aspect, int amount, Direction side);
}
