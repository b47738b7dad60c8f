// Stand-in for Forestry: sets a genome's alleles.
package forestry.api.plugin;

import forestry.api.genetics.alleles.Allele;
import forestry.api.genetics.alleles.IChromosome;

public interface IGenomeBuilder {
    <V> IGenomeBuilder set(IChromosome<V> chromosome, Allele<V> allele);
}
