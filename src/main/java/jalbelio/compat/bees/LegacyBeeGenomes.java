/*
 * Adds the alleles that set legacy bee species apart from Forestry's defaults, chosen by the
 * species name. configure first sets a legacy effect allele when the name is a key of EFFECTS,
 * then a switch on the same name sets further chromosomes. One name can get changes from both
 * steps, and a name matched by neither leaves the builder untouched.
 */
package jalbelio.compat.bees;

import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.plugin.IGenomeBuilder;

import java.util.Map;

/** Alleles of the legacy bee species beyond Forestry's defaults. */
public final class LegacyBeeGenomes {
    /**
     * Maps a species name to the suffix of its effect key: "bigbad" gets
     * MagicBeesPlugin.key("effect_legacy_wolf") and "beef" gets "effect_legacy_cow". Lookups are
     * exact and case-sensitive, and Map.of's containsKey throws on a null name.
     */
    private static final Map<String, String> EFFECTS = Map.of("batty", "batty", "ghastly", "ghastly", "bigbad", "wolf",
            "transmuting", "transmuting", "brainy", "brainy", "chicken", "chicken", "beef", "cow", "pork", "pig");

    private LegacyBeeGenomes() {}

    public static void configure(String name, IGenomeBuilder genome) {
        if (EFFECTS.containsKey(name)) genome.set(BeeChromosomes.EFFECT, ForestryAlleles.registry(BeeChromosomes.EFFECT,
                MagicBeesPlugin.key("effect_legacy_" + EFFECTS.get(name))));
        switch (name) {
            case "attuned", "mystical", "sorcerous" -> genome.set(BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL);
            case "eldritch", "charmed" -> genome.set(BeeChromosomes.SPEED, ForestryAlleles.SPEED_SLOW);
            case "enchanted", "supernatural", "ethereal" -> genome.set(BeeChromosomes.SPEED, ForestryAlleles.SPEED_NORMAL)
                    .set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.registry(BeeChromosomes.FLOWER_TYPE,
                            MagicBeesPlugin.key("flowers_thaumic")));
            case "windy", "watery" -> genome.set(BeeChromosomes.TOLERATES_RAIN, ForestryAlleles.TRUE);
            case "earthy", "firey", "infernal" -> genome.set(BeeChromosomes.SPEED, ForestryAlleles.SPEED_FAST)
                    .set(BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_SHORT);
            // "batty" also received the batty effect above, so it ends with three changed
            // chromosomes: effect, never sleeps and territory.
            case "skulking", "batty", "ghastly", "brainy", "bigbad" -> genome.set(BeeChromosomes.NEVER_SLEEPS, ForestryAlleles.TRUE)
                    .set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGE);
            case "mutable", "transmuting", "chicken", "beef", "pork" -> genome.set(BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_3);
            case "oblivion" -> genome.set(BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_SHORTEST);
            default -> { }
        }
    }
}
