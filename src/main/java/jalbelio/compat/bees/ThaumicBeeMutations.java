/*
 * Registers mutations that breed these species from pairs of parent species, each with a percent
 * chance and optional biome, moon, night or nearby-block conditions. register runs one add per
 * child and returns how many adds were handed to the registry. parent turns short parent names
 * into species ids, and available skips a pair whose parent cannot be present. Each mutation also
 * carries a FeatureMutationCondition.
 */
package jalbelio.compat.bees;

import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IMutationBuilder;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class ThaumicBeeMutations {
    /**
     * Biome tag used by the nexus, pure and void mutations to restrict where they can occur.
     */
    public static final TagKey<Biome> MAGICAL = TagKey.m_203882_(Registries.f_256952_, MagicBeesPlugin.key("magical"));

    private ThaumicBeeMutations() { }

    public static int register(IApicultureRegistration registry, Set<ResourceLocation> knownParents) {
        int registered = 0;
        registered += add(registry, knownParents, "air", "windy", "windy", 8, resource("air_crystal_cluster"));
        registered += add(registry, knownParents, "fire", "firey", "firey", 8, resource("fire_crystal_cluster"));
        registered += add(registry, knownParents, "water", "watery", "watery", 8, resource("water_crystal_cluster"));
        registered += add(registry, knownParents, "earth", "earthy", "earthy", 8, resource("earth_crystal_cluster"));
        registered += add(registry, knownParents, "order", "ethereal", "arcane", 8, resource("order_crystal_cluster"));
        registered += add(registry, knownParents, "chaos", "ethereal", "supernatural", 8, resource("entropy_crystal_cluster"));
        registered += add(registry, knownParents, "vis", "ethereal", "infernal", 9, mutation -> mutation.addMutationCondition(MoonMutationCondition.require(6, 2)));
        registered += add(registry, knownParents, "rejuvenating", "attuned", "tc_vis", 8, mutation -> { });
        registered += add(registry, knownParents, "empowering", "tc_vis", "tc_rejuvenating", 6,
                mutation -> mutation.addMutationCondition(new MoonMutationCondition(0, 0, 1.322F, false)));
        registered += add(registry, knownParents, "nexus", "tc_rejuvenating", "tc_empowering", 10,
                mutation -> { mutation.restrictBiomeType(MAGICAL); resource("aura_node").accept(mutation); });
        registered += add(registry, knownParents, "taint", "transmuting", "tc_empowering", 11,
                mutation -> mutation.addMutationCondition(MoonMutationCondition.require(4, 4)));
        registered += add(registry, knownParents, "pure", "transmuting", "tc_rejuvenating", 8,
                mutation -> mutation.restrictBiomeType(MAGICAL).addMutationCondition(MoonMutationCondition.require(4, 4)));
        registered += add(registry, knownParents, "hungry", "bigbad", "tc_vis", 20, mutation -> { });
        registered += add(registry, knownParents, "wispy", "ethereal", "ghastly", 9,
                mutation -> mutation.addMutationCondition(MoonMutationCondition.require(3, 5)));
        registered += add(registry, knownParents, "void", "iron", "tc_taint", 5,
                mutation -> mutation.restrictBiomeType(MAGICAL).requireNight());
        return registered;
    }

    public static ResourceLocation parent(String name) {
        // A tc_ prefix names one of this mod's own species, so tc_vis resolves to
        // ThaumicBeeSpecies.id("vis").
        if (name.startsWith("tc_")) return ThaumicBeeSpecies.id(name.substring(3));
        if (Set.of("arcane", "mysterious", "unusual", "iron", "pupil").contains(name)) {
            return new ResourceLocation("mobees", "bee_" + name);
        }
        // Any other name maps to a legacy key, so windy becomes bee_legacy_windy under
        // MagicBeesPlugin.key.
        return MagicBeesPlugin.key("bee_legacy_" + name);
    }

    private static boolean available(String parent, Set<ResourceLocation> knownParents) {
        // tc_ and mobees parents always count as present; legacy parents count only if listed in
        // knownParents.
        return parent.startsWith("tc_") || parent(parent).m_135827_().equals("mobees")
                || knownParents.contains(parent(parent));
    }

    private static int add(IApicultureRegistration registry, Set<ResourceLocation> knownParents, String child, String first, String second,
                           int chance, Consumer<IMutationBuilder> conditions) {
        if (!available(first, knownParents) || !available(second, knownParents)) return 0;
        // Returns 1 once the change is handed to the registry, even if the callback later finds a
        // mutation for this pair already present.
        registry.modifySpecies(ThaumicBeeSpecies.id(child), species -> species.addMutations(mutations -> {
            // An existing mutation for the same parent pair is left as it is, so a second
            // registration adds nothing.
            if (mutations.get(parent(first), parent(second)) != null) return;
            // The chance is given in percent, so 8 becomes 0.08.
            conditions.accept(mutations.add(parent(first), parent(second), chance / 100F)
                    .addMutationCondition(new FeatureMutationCondition()));
        }));
        return 1;
    }

    private static Consumer<IMutationBuilder> resource(String path) {
        return mutation -> {
            var id = new ResourceLocation("thaumcraft", path);
            // Throws when the mutation is built if the named block is not registered, rather than
            // silently adding a mutation with no block requirement.
            if (!ForgeRegistries.BLOCKS.containsKey(id)) throw new IllegalStateException("Missing bee mutation resource: " + id);
            // Accepts every state the block lists, so any variant of the block satisfies the
            // requirement.
            mutation.requireResource(ForgeRegistries.BLOCKS.getValue(id).m_49965_().m_61056_()
                    .toArray(BlockState[]::new));
        };
    }
}
