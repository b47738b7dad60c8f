// Stand-in for Forestry: changes to the bees' work.
package forestry.api.apiculture;

import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;

import net.minecraft.core.Vec3i;

public interface IBeeModifier {
    default Vec3i modifyTerritory(IGenome genome, Vec3i territory) { return territory; }
    default float modifyMutationChance(IGenome genome, IGenome mate, IMutation<IBeeSpecies> mutation, float chance) { return chance; }
    default float modifyAging(IGenome genome, IGenome mate, float aging) { return aging; }
    default float modifyProductionSpeed(IGenome genome, float speed) { return speed; }
    default float modifyGeneticDecay(IGenome genome, float decay) { return decay; }
}
