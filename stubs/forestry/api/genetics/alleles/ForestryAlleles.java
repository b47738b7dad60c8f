// Stand-in for Forestry: common and registry alleles.
package forestry.api.genetics.alleles;

import forestry.api.apiculture.IFlowerType;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.apiimpl.ForestryApi;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;

public final class ForestryAlleles {
    public static final Allele<Boolean> TRUE = () -> true, FALSE = () -> false;
    public static final Allele<Float> SPEED_SLOWER = () -> 0.6F, SPEED_SLOW = () -> 0.8F, SPEED_NORMAL = () -> 1F, SPEED_FAST = () -> 1.2F;
    public static final Allele<Integer> LIFESPAN_SHORTEST = () -> 10, LIFESPAN_SHORTER = () -> 20, LIFESPAN_SHORT = () -> 30,
            LIFESPAN_NORMAL = () -> 40, FERTILITY_2 = () -> 2, FERTILITY_3 = () -> 3;
    public static final Allele<Vec3i> TERRITORY_AVERAGE = () -> new Vec3i(9, 6, 9), TERRITORY_LARGE = () -> new Vec3i(11, 8, 11);
    public static final Allele<IBeeEffect> EFFECT_NONE = registry(BeeChromosomes.EFFECT, new ResourceLocation("forestry", "effect_none"));
    public static final Allele<IFlowerType> FLOWER_VANILLA = registry(BeeChromosomes.FLOWER_TYPE, new ResourceLocation("forestry", "flowers_vanilla"));

    public static <V> Allele<V> registry(IChromosome<V> chromosome, ResourceLocation id) { return () -> ForestryApi.lookup(chromosome, id); }
}
