// Stand-in for Forestry: defines taxa.
package forestry.api.plugin;

public interface IGeneticRegistration {
    void defineTaxon(String parent, String name);
}
