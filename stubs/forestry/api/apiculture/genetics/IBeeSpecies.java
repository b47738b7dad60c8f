// Stand-in for Forestry: a bee species.
package forestry.api.apiculture.genetics;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ISpecies;

public interface IBeeSpecies extends ISpecies<IIndividual> {
}
