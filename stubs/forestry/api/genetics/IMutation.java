// Stand-in for Forestry: a mutation of two species.
package forestry.api.genetics;

import java.util.List;

public interface IMutation<S extends ISpecies<?>> {
    S getFirstParent();
    S getSecondParent();
    S getResult();
    float getBaseChance();
    List<IMutationCondition> getConditions();
}
