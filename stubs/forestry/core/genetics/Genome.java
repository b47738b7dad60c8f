// Stand-in for Forestry: a species' genome.
package forestry.core.genetics;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.Allele;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.plugin.IGenomeBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Genome implements IGenome, IGenomeBuilder {
    /**
     * Each chromosome holds a single allele, so active and inactive values coincide here;
     * Forestry's genome keeps a pair per chromosome.
     */
    private final Map<IChromosome<?>, Allele<?>> alleles = new HashMap<>();

    public Genome(ResourceLocation species) {
        set(BeeChromosomes.SPECIES, ForestryAlleles.registry(BeeChromosomes.SPECIES, species)).set(BeeChromosomes.SPEED, ForestryAlleles.SPEED_SLOWER)
                .set(BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_SHORTER).set(BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_2)
                .set(BeeChromosomes.NEVER_SLEEPS, ForestryAlleles.FALSE).set(BeeChromosomes.TOLERATES_RAIN, ForestryAlleles.FALSE)
                .set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_VANILLA).set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_AVERAGE)
                .set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
    }

    @SuppressWarnings("unchecked")
    @Override public <V> V getActiveValue(IChromosome<V> chromosome) { return ((Allele<V>) alleles.get(chromosome)).value(); }

    @Override public <V> Genome set(IChromosome<V> chromosome, Allele<V> allele) { alleles.put(chromosome, allele); return this; }
}
