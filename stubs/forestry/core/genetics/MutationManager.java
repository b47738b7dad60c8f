// Stand-in for Forestry: all bee mutations.
package forestry.core.genetics;

import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;
import forestry.api.genetics.ISpecies;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class MutationManager<S extends ISpecies<?>> {
    public final List<IMutation<S>> mutations = new ArrayList<>();

    public record Mutation<S extends ISpecies<?>>(S getFirstParent, S getSecondParent, S getResult, float getBaseChance,
                                                  List<IMutationCondition> getConditions) implements IMutation<S> {
        /** The base chance as the conditions leave it at that place. */
        public float chance(Level level, BlockPos pos, IGenome first, IGenome second, IClimateProvider climate) {
            float chance = getBaseChance;
            for (IMutationCondition condition : getConditions) chance = condition.modifyChance(level, pos, this, first, second, climate, chance);
            return chance;
        }
    }

    public List<IMutation<S>> getAllMutations() { return List.copyOf(mutations); }

    public List<IMutation<S>> getMutationsFrom(S species) {
        List<IMutation<S>> found = new ArrayList<>();
        for (IMutation<S> m : mutations) for (S parent : List.of(m.getFirstParent(), m.getSecondParent())) if (parent == species) found.add(m);
        return found;
    }

    // Mutations pair two distinct species (registration refuses the same parent twice).
    public ObjectArrayList<IMutation<S>> getCombinations(S firstParent, S secondParent) {
        ObjectArrayList<IMutation<S>> found = new ObjectArrayList<>();
        if (firstParent == secondParent) return found;
        for (IMutation<S> m : getMutationsFrom(firstParent)) {
            if ((m.getFirstParent() == firstParent ? m.getSecondParent() : m.getFirstParent()) == secondParent && !found.contains(m)) found.add(m);
        }
        return found;
    }
}
