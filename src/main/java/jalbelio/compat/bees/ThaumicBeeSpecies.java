/*
 * Registers fifteen Forestry bee species from a table of space-separated rows, all under one
 * genus. genetics defines that genus as a taxon under apidae. register splits each row into name,
 * latin name, two colours, effect, product and specialty, then builds the species with climate,
 * genome and drops chosen from those fields. Species whose effect starts with effect_node_ form a
 * group with their own flowers, glint, larger territory and rarer specialty. stack turns each
 * product name into an item stack.
 */
package jalbelio.compat.bees;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IGeneticRegistration;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** The thaumic bee species: the six primals, the aura node bees, the wispy and the void bee. */
public final class ThaumicBeeSpecies {
    /**
     * Genus shared by the taxon defined in genetics and by every species built in register.
     */
    private static final String GENUS = "thaumicomniverse_thaumic";

    // name, latin name, outline and body colour, effect ("-" for none), product, specialty
    private static final String[] SPECIES = {
            "air Aer FFFF7E D4CC3D effect_speed bee_comb_air bee_propolis_air",
            "fire Ignis FF5A01 B02200 - bee_comb_fire bee_propolis_fire",
            "water Aqua 3CD4FC 2A7DA8 effect_cleanse bee_comb_water bee_propolis_water",
            "earth Terra 56C000 3F7F0E effect_haste bee_comb_earth bee_propolis_earth",
            "order Ordo D5D4EC 8E8EB8 - bee_comb_order bee_propolis_order",
            "chaos Perditio 404040 252525 - bee_comb_chaos bee_propolis_chaos",
            "vis Vis C992E8 8A5AC2 effect_node_recharge bee_wax_magic bee_pollen_phased",
            "rejuvenating Sanatio 91D0FF 4F88C8 effect_node_repair bee_wax_magic bee_essence_life",
            "empowering Potentia F2D45C A87E1E effect_node_empower bee_wax_magic bee_essence_armor",
            "nexus Nexus 6CC1B5 2E7468 effect_node_recharge bee_comb_intellect bee_essence_time",
            "taint Vitium 904BB1 4C2761 effect_node_taint bee_propolis_unstable bee_essence_unstable",
            "pure Purus F6F0DC BDB28F effect_node_pure bee_wax_magic bee_essence_life",
            "hungry Fames 9A1F1F 4F0F0F effect_node_hungry bee_comb_soul bee_essence_death",
            "wispy Umbra 9EFFFF 5FB8C8 effect_wispy bee_comb_soul bee_wax_soul",
            "void Vacuos 1B0D2B 0A0612 - bee_comb_temporal bee_essence_oblivion"};

    /**
     * Holds static members only and is never instantiated.
     */
    private ThaumicBeeSpecies() {}

    /**
     * Species ids get the bee_thaumic_ prefix, so the row name air becomes the key for
     * bee_thaumic_air.
     */
    public static ResourceLocation id(String name) {
        return MagicBeesPlugin.key("bee_thaumic_" + name);
    }

    public static void genetics(IGeneticRegistration genetics) {
        genetics.defineTaxon("apidae", GENUS);
    }

    public static void register(IApicultureRegistration apiculture) {
        for (String row : SPECIES) {
            // Seven fields, in the order of the column comment above; the air row, for example,
            // gives s[2] FFFF7E and s[4] effect_speed. A row with fewer fields throws
            // ArrayIndexOutOfBoundsException.
            String[] s = row.split(" ");
            // True for the seven rows vis, rejuvenating, empowering, nexus, taint, pure and
            // hungry. This one flag picks the flower type, the glint, the territory, the specialty
            // chance and the negated fourth argument of registerSpecies.
            boolean nodes = s[4].startsWith("effect_node_");
            // Colours are parsed in base 16, so a malformed hex field throws NumberFormatException
            // during registration. Only fire gets HOT and ARID, and only water gets DAMP; every
            // other species keeps a NORMAL climate.
            apiculture.registerSpecies(id(s[0]), GENUS, s[1], !nodes, TextColor.m_131266_(Integer.parseInt(s[2], 16)))
                    .setBody(TextColor.m_131266_(Integer.parseInt(s[3], 16)))
                    .setGlint(nodes)
                    .setTemperature(s[0].equals("fire") ? TemperatureType.HOT : TemperatureType.NORMAL)
                    .setHumidity(s[0].equals("fire") ? HumidityType.ARID : s[0].equals("water") ? HumidityType.DAMP : HumidityType.NORMAL)
                    .setGenome(genome -> {
                        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.registry(BeeChromosomes.FLOWER_TYPE,
                                MagicBeesPlugin.key(nodes ? "flowers_aura_nodes" : "flowers_thaumic")));
                        // A "-" leaves the EFFECT chromosome as the genome builder starts it;
                        // fire, order, chaos and void take this path.
                        if (!s[4].equals("-")) genome.set(BeeChromosomes.EFFECT,
                                ForestryAlleles.registry(BeeChromosomes.EFFECT, MagicBeesPlugin.key(s[4])));
                        // Only the node species get the large territory.
                        if (nodes) genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGE);
                        // Matched by name rather than by a table field, so renaming either row
                        // drops this trait.
                        if (s[0].equals("wispy") || s[0].equals("void")) genome.set(BeeChromosomes.NEVER_SLEEPS, ForestryAlleles.TRUE);
                    })
                    .addProduct(stack(s[5]), 0.30F)
                    .addSpecialty(stack(s[6]), nodes ? 0.04F : 0.10F);
        }
    }

    /** A magic bee product by name, or any registered item by its full id. */
    public static ItemStack stack(String name) {
        // No name in the table has a colon, so register always takes this branch; names with a
        // namespace fall through to the item registry.
        if (!name.contains(":")) return MagicBeeProducts.stack(name);
        ResourceLocation id = new ResourceLocation(name);
        // An unregistered full id fails with IllegalArgumentException instead of returning an
        // empty stack.
        if (!ForgeRegistries.ITEMS.containsKey(id)) throw new IllegalArgumentException("Unknown bee product: " + name);
        return new ItemStack(ForgeRegistries.ITEMS.getValue(id));
    }
}
