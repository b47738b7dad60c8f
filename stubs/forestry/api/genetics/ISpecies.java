// Stand-in for Forestry: a species.
package forestry.api.genetics;

import net.minecraft.resources.ResourceLocation;

public interface ISpecies<I extends IIndividual> {
    ResourceLocation id();
}
