/*
 * Adds the breeding paths to the legacy species on Forestry's species builders. Each call goes
 * through add(...), which resolves short names to ids, skips a parent pair the child already has,
 * and converts percents to chances. It also attaches a feature condition plus an optional extra
 * condition. Extra conditions include moon checks, a block-below check, required resource blocks
 * and biome tag restrictions.
 */
package jalbelio.compat.bees;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IMutationBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * Mutations leading to the legacy bee species.
 */
public final class LegacyBeeMutations {
    private LegacyBeeMutations() {}

    public static void register(IApicultureRegistration api) {
        // Each of the four roots crossed with six mundane Forestry species yields common at 15%,
        // then cultivated and eldritch at 12%, giving 32 mutations from this loop.
        for (String root : new String[]{"attuned", "unusual", "mystical", "sorcerous"}) {
            for (String mundane : new String[]{"forest", "meadows", "modest", "wintry", "tropical", "marshy"}) {
                add(api, "forestry:common", root, "forestry:" + mundane, 15, mutation -> {
                });
            }
            add(api, "forestry:cultivated", root, "forestry:common", 12, mutation -> {
            });
            add(api, "eldritch", root, "forestry:cultivated", 12, mutation -> {
            });
        }

        add(api, "charmed", "forestry:cultivated", "eldritch", 10, mutation -> {
        });
        add(api, "enchanted", "eldritch", "charmed", 8, mutation -> {
        });
        // Only this and bigbad carry a moon condition; the argument values are passed through
        // unchanged.
        add(api, "supernatural", "charmed", "enchanted", 8, mutation ->
                mutation.addMutationCondition(new MoonMutationCondition(1, 3, 1.20f, false)));
        add(api, "ethereal", "arcane", "supernatural", 7, mutation -> {
        });
        add(api, "windy", "supernatural", "ethereal", 14, mutation ->
                mutation.addMutationCondition(new LeavesBelow()));
        // Watery, earthy and firey share parents and chance and differ only in the resource block
        // required near the housing.
        add(api, "watery", "supernatural", "ethereal", 14,
                mutation -> mutation.requireResource(Blocks.f_49990_.m_49966_()));
        add(api, "earthy", "supernatural", "ethereal", 14,
                mutation -> mutation.requireResource(Blocks.f_50129_.m_49966_()));
        add(api, "firey", "supernatural", "ethereal", 14,
                mutation -> mutation.requireResource(Blocks.f_49991_.m_49966_()));
        add(api, "skulking", "forestry:modest", "eldritch", 12, mutation -> {
        });
        add(api, "batty", "skulking", "windy", 9, mutation -> {
        });
        add(api, "ghastly", "batty", "ethereal", 9, mutation -> {
        });
        add(api, "bigbad", "skulking", "mysterious", 7,
                mutation -> mutation.addMutationCondition(MoonMutationCondition.require(0, 0)));
        add(api, "mutable", "unusual", "eldritch", 12, mutation -> {
        });
        add(api, "transmuting", "unusual", "mutable", 9, mutation -> {
        });
        add(api, "brainy", "skulking", "pupil", 9, mutation -> {
        });

        // These three share parents and chance and are separated only by the biome tag each
        // requires.
        add(api, "chicken", "forestry:common", "skulking", 12,
                mutation -> mutation.restrictBiomeType(BiomeTags.f_207611_));
        add(api, "beef", "forestry:common", "skulking", 12,
                mutation -> mutation.restrictBiomeType(TagKey.m_203882_(Registries.f_256952_,
                        MagicBeesPlugin.key("plains"))));
        add(api, "pork", "forestry:common", "skulking", 12,
                mutation -> mutation.restrictBiomeType(BiomeTags.f_207606_));
    }

    /**
     * Keeps the mutation chance only when the first block below any stack of bee housings is in
     * the tested block tag; otherwise the chance drops to 0.
     */
    private static final class LeavesBelow implements IMutationCondition {
        @Override
        public float modifyChance(Level level, BlockPos pos, IMutation<?> mutation,
                                  IGenome genome0, IGenome genome1, IClimateProvider climate, float chance) {
            // Skip past stacked bee housings to find the block beneath them
            BlockPos below = pos.m_7495_();
            // Steps down past every block whose block entity is an IBeeHousing, stopping at the
            // level's lower bound or where the per-position check fails.
            while (below.m_123342_() >= level.m_141937_() && level.m_46805_(below) &&
                    level.m_7702_(below) instanceof IBeeHousing) {
                below = below.m_7495_();
            }
            // The position reached must pass the same check again before its state is tested, so a
            // walk stopped by that check yields 0.
            return level.m_46805_(below) && level.m_8055_(below).m_204336_(BlockTags.f_13035_)
                    ? chance : 0f;
        }

        @Override
        public Component getDescription() {
            return Component.m_237115_("omniverse.bees.leaves_below");
        }
    }

    private static ResourceLocation id(String name) {
        // forestry: names map to Forestry's bee_ ids, so forestry:common becomes
        // forestry:bee_common; all other names go through ThaumicBeeMutations.parent.
        return name.startsWith("forestry:") ?
                new ResourceLocation("forestry", "bee_" + name.substring(9)) :
                ThaumicBeeMutations.parent(name);
    }

    private static void add(IApicultureRegistration api, String child, String first, String second,
                            int percent, java.util.function.Consumer<IMutationBuilder> condition) {
        // The mutation is added to the child species' builder; the parents are only referenced by
        // id.
        api.modifySpecies(id(child), species -> species.addMutations(mutations -> {
            // Skips a parent pair already present for this child, so repeated or overlapping
            // registrations keep the first mutation and its conditions.
            if (mutations.get(id(first), id(second)) == null) {
                // Percent is turned into a fraction, 15 to 0.15f. The feature condition is always
                // attached before the caller's extra condition.
                condition.accept(mutations.add(id(first), id(second), percent / 100f)
                        .addMutationCondition(new FeatureMutationCondition()));
            }
        }));
    }
}
