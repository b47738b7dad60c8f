// Stand-in for Forestry: an allele carrying a value.
package forestry.api.genetics.alleles;

public interface Allele<V> {
    V value();
}
