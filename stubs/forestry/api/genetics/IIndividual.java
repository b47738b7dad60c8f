// Stand-in for Forestry: a member of a species.
package forestry.api.genetics;

public interface IIndividual {
    ISpecies<?> getSpecies();
    ISpecies<?> getInactiveSpecies();
}
