// Stand-in for Forestry: a genome.
package forestry.api.genetics;

import forestry.api.genetics.alleles.IChromosome;

public interface IGenome {
    <V> V getActiveValue(IChromosome<V> chromosome);
}
