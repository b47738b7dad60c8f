/*
 * Reads the legacy bee species from a bundled JSON array once, at class initialisation, and
 * registers them with Forestry in two stages. genetics(...) defines each distinct genus as a taxon
 * under apidae, and register(...) then registers every species under that genus name with its
 * colours, climate, genome and products. It returns the ids it registered.
 */
package jalbelio.compat.bees;

import com.google.gson.Gson;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IBeeSpeciesBuilder;
import forestry.api.plugin.IGeneticRegistration;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Legacy bee species loaded from a bundled JSON resource.
 */
public final class LegacyBeeSpecies {
    private record Product(String item, float chance, boolean specialty) {}

    /**
     * Gson fills these fields from JSON keys of the same names; colors needs at least two entries,
     * used as primary and body colour.
     */
    private record Definition(String name, String legacy_name, String latin, String genus, int[] colors,
                              boolean glint, boolean dominant, boolean secret, String temperature,
                              String humidity, Product[] products) {
    }

    /**
     * Loaded once in static initialisation, so a missing or unreadable resource makes the class
     * itself fail to load.
     */
    private static final Definition[] DEFINITIONS = load();

    private LegacyBeeSpecies() {}

    private static Definition[] load() {
        try (InputStream stream = LegacyBeeSpecies.class
                .getResourceAsStream("/data/jalbelio/forestry/legacy_species.json")) {
            // getResourceAsStream returns null for a missing resource, which is turned into a
            // clear error rather than a later null dereference.
            if (stream == null) {
                throw new IllegalStateException("Missing legacy bee definitions");
            }
            return new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), Definition[].class);
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static void genetics(IGeneticRegistration api) {
        java.util.LinkedHashSet<String> genera = new java.util.LinkedHashSet<>();
        for (Definition definition : DEFINITIONS) {
            // Several species may share a genus; the set keeps each prefixed name once, in
            // first-seen order.
            genera.add("thaumicomniverse_legacy_" + definition.genus);
        }
        for (String genus : genera) {
            api.defineTaxon("apidae", genus);
        }
    }

    public static Set<ResourceLocation> register(IApicultureRegistration api) {
        java.util.LinkedHashSet<ResourceLocation> registered = new java.util.LinkedHashSet<>();
        for (Definition definition : DEFINITIONS) {
            ResourceLocation id = ThaumicBeeMutations.parent(definition.name);
            // The genus name is built the same way as in genetics(...), so that taxon must already
            // be defined.
            IBeeSpeciesBuilder builder = api.registerSpecies(id, "thaumicomniverse_legacy_" + definition.genus,
                    definition.latin, definition.dominant,
                    TextColor.m_131266_(definition.colors[0]));
            builder.setBody(TextColor.m_131266_(definition.colors[1]))
                    .setGlint(definition.glint)
                    .setSecret(definition.secret)
                    .setTemperature(TemperatureType.valueOf(definition.temperature))
                    .setHumidity(HumidityType.valueOf(definition.humidity))
                    .setGenome(genome -> LegacyBeeGenomes.configure(definition.name, genome));
            for (Product product : definition.products) {
                ItemStack stack = ThaumicBeeSpecies.stack(product.item);
                // The specialty flag routes each stack to the specialty list or the regular
                // product list, each with its own chance.
                if (product.specialty) {
                    builder.addSpecialty(stack, product.chance);
                } else {
                    builder.addProduct(stack, product.chance);
                }
            }
            registered.add(id);
        }
        // Duplicate names collapse to one id. The returned set is unmodifiable, and Set.copyOf
        // does not keep the insertion order.
        return Set.copyOf(registered);
    }
}
