// Stand-in for Forestry: a chromosome.
package forestry.api.genetics.alleles;

public final class IChromosome<V> {
}
