/*
 * Hooks the Magic Bees integration into Forestry only when a mod with id "mobees" is loaded.
 * Genetics registration covers the thaumic and legacy species. Apiculture registration then adds
 * flower types, bee effects, species, mutations and hives in a fixed order, adds specialty
 * products to three mobees species and checks the thaumic mutation count.
 */
package jalbelio.compat.bees;

import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IForestryPlugin;
import forestry.api.plugin.IGeneticRegistration;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/** Forestry plugin that registers the Magic Bees integration when that mod is loaded. */
public final class MagicBeesPlugin implements IForestryPlugin {
    /**
     * All ids this plugin creates use the "jalbelio" namespace.
     */
    public static ResourceLocation key(String path) {
        return new ResourceLocation("jalbelio", path);
    }

    @Override public ResourceLocation id() { return key("magic_bees"); }
    @Override public boolean shouldLoad() { return ModList.get().isLoaded("mobees"); }

    @Override
    public void registerGenetics(IGeneticRegistration genetics) {
        ThaumicBeeSpecies.genetics(genetics);
        LegacyBeeSpecies.genetics(genetics);
    }

    @Override
    public void registerApiculture(IApicultureRegistration apiculture) {
        apiculture.registerFlowerType(key("flowers_thaumic"), new ThaumicFlowerType(false));
        // The aura-node flower type differs from the thaumic one only by passing true.
        apiculture.registerFlowerType(key("flowers_aura_nodes"), new ThaumicFlowerType(true));
        for (NodeBeeEffect.Action action : NodeBeeEffect.Action.values())
            apiculture.registerBeeEffect(key("effect_node_" + action.name().toLowerCase(Locale.ROOT)),
                    new NodeBeeEffect(action));
        for (PlayerBeeEffect.Action action : PlayerBeeEffect.Action.values())
            apiculture.registerBeeEffect(key("effect_" + action.name().toLowerCase(Locale.ROOT)),
                    new PlayerBeeEffect(action));
        apiculture.registerBeeEffect(key("effect_wispy"), new WispyBeeEffect());
        for (String effect : List.of("batty", "ghastly", "wolf", "transmuting",
                "brainy", "chicken", "cow", "pig"))
            apiculture.registerBeeEffect(key("effect_legacy_" + effect), new LegacyBeeEffect(effect));
        ThaumicBeeSpecies.register(apiculture);
        // The legacy species ids returned here feed the thaumic mutation graph below, so legacy
        // species must be registered before it.
        Set<ResourceLocation> legacy = LegacyBeeSpecies.register(apiculture);
        LegacyBeeMutations.register(apiculture);
        LegacyBeeHives.apiculture(apiculture);

        // Specialty chances: 0.09 for the enchanted drop on arcane bees, 0.02 and 0.05 for the
        // lore fragment on studious and erudite bees.
        apiculture.modifySpecies(new ResourceLocation("mobees:bee_arcane"),
                builder -> builder.addSpecialty(MagicBeeProducts.stack("bee_drop_enchanted"), 0.09F));
        apiculture.modifySpecies(new ResourceLocation("mobees:bee_studious"),
                builder -> builder.addSpecialty(MagicBeeProducts.stack("bee_lore_fragment"), 0.02F));
        apiculture.modifySpecies(new ResourceLocation("mobees:bee_erudite"),
                builder -> builder.addSpecialty(MagicBeeProducts.stack("bee_lore_fragment"), 0.05F));
        // Registration aborts with an exception unless exactly 15 thaumic mutations are reported.
        if (ThaumicBeeMutations.register(apiculture, legacy) != 15)
            throw new IllegalStateException("Incomplete thaumic bee mutation graph");
    }
}
