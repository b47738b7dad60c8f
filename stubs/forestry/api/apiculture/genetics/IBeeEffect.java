// Stand-in for Forestry: a queen's effect, run every tick.
package forestry.api.apiculture.genetics;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;

public interface IBeeEffect {
    default boolean isDominant() { return true; }
    default boolean isCombinable() { return false; }
    default IEffectData validateStorage(IEffectData storage) { return storage; }
    IEffectData doEffect(IGenome genome, IEffectData storage, IBeeHousing housing);
}
