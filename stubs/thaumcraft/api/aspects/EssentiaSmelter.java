// Stand-in for TC4 revival API: a smelter whose essentia alembics draw.
package thaumcraft.api.aspects;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public interface EssentiaSmelter {
    AspectAmounts smeltedAspects();
    int exportInterval();
    int extractSmelted(Aspect aspect, int count, boolean simulate);
    default int alembicLimit() { return 5; }
}
