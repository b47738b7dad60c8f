// Stand-in for Forestry: the chromosomes of a bee genome.
package forestry.api.genetics.alleles;

import forestry.api.apiculture.IFlowerType;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.apiculture.genetics.IBeeSpecies;

import net.minecraft.core.Vec3i;

public final class BeeChromosomes {
    public static final IChromosome<IBeeSpecies> SPECIES = new IChromosome<>();
    public static final IChromosome<Float> SPEED = new IChromosome<>();
    public static final IChromosome<Integer> LIFESPAN = new IChromosome<>(), FERTILITY = new IChromosome<>();
    public static final IChromosome<Boolean> NEVER_SLEEPS = new IChromosome<>(), TOLERATES_RAIN = new IChromosome<>();
    public static final IChromosome<IFlowerType> FLOWER_TYPE = new IChromosome<>();
    public static final IChromosome<Vec3i> TERRITORY = new IChromosome<>();
    public static final IChromosome<IBeeEffect> EFFECT = new IChromosome<>();
}
