/*
 * Mixin config plugin that decides from the mods being loaded whether each mixin is applied.
 * shouldApplyMixin takes the mixin's simple class name and tests it against an ordered chain of
 * exact-suffix and prefix rules, and the first rule that matches gives the answer. Names no rule
 * matches are looked up in MODS. A name found nowhere is always applied. The other plugin hooks do
 * nothing.
 */
package jalbelio.mixin;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

// An optional-integration mixin is applied only when its mods are loaded.
public final class OptionalIntegrations implements IMixinConfigPlugin {

    /**
     * Fallback table from simple mixin name to required mod id, consulted only after every rule in
     * shouldApplyMixin has failed to match.
     */
    private static final Map<String, String> MODS = Map.of(
            "BotaniaRunicMixin", "botania",
            "BotaniaArmorSetMixin", "botania",
            "ApotheosisAllStatsMixin", "apotheosis",
            "CreateBehaviourMixin", "create",
            "CreateVoidDurabilityMixin", "create");

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        // Returning null asks for no refmap override from this plugin.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String target, String mixin) {
        // Keeps the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
        // string is kept.
        String name = mixin.substring(mixin.lastIndexOf('.') + 1);
        // The JEI-side Ex Deorum mixins need both exdeorum and jei. ExDeorumHeatMixin is a
        // different suffix and needs only exdeorum.
        if (name.endsWith("ExDeorumJeiCacheMixin")
                || name.endsWith("ExDeorumHeatRecipeAccessor")
                || name.endsWith("ExDeorumHeatDisplayMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("exdeorum") != null
                    && FMLLoader.getLoadingModList().getModFileById("jei") != null;
        }
        if (name.endsWith("ExDeorumHeatMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("exdeorum") != null;
        }
        if (name.endsWith("QuarkAncientForestColorsMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("quark") != null;
        }
        if (name.endsWith("FocusSpeedHintMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("create") != null;
        }
        if (name.endsWith("JeiFiniteFluidMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("jei") != null;
        }
        // This suffix rule comes before the GregTech prefix rule, so the tooltip mixin also needs
        // jei instead of gtceu alone.
        if (name.endsWith("GregTechAspectTooltipMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("gtceu") != null
                    && FMLLoader.getLoadingModList().getModFileById("jei") != null;
        }
        if (name.endsWith("CreateIc2RecipesMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("create") != null
                    && FMLLoader.getLoadingModList().getModFileById("ic2") != null;
        }
        if (name.endsWith("Ic2FluidContainersMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("ic2") != null;
        }
        if (name.startsWith("GregTech")) {
            return FMLLoader.getLoadingModList().getModFileById("gtceu") != null;
        }
        // These two Cei mixins need only create, and they must be tested before the Cei prefix,
        // which would also require create_enchantment_industry.
        if (name.endsWith("CeiAuraFillingMixin") || name.endsWith("CeiAuraSpoutMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("create") != null;
        }
        if (name.startsWith("Cei")) {
            return FMLLoader.getLoadingModList().getModFileById("create") != null
                    && FMLLoader.getLoadingModList().getModFileById("create_enchantment_industry") != null;
        }
        // This dependency must stay ahead of the broad Create prefix rule.
        if (name.endsWith("CreateAssemblyTooltipMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("create") != null
                    && FMLLoader.getLoadingModList().getModFileById("jei") != null;
        }
        // Any Create-prefixed name that reaches this point needs only create. For example,
        // CreateIc2RecipesMixin never gets here, because its earlier suffix rule also requires
        // ic2.
        if (name.startsWith("Create")) {
            return FMLLoader.getLoadingModList().getModFileById("create") != null;
        }
        if (name.startsWith("Apotheosis")) {
            return FMLLoader.getLoadingModList().getModFileById("apotheosis") != null;
        }
        // AtmRecipeReloadMixin is always applied. Its rule sits above the Atm prefix, which would
        // otherwise tie it to allthemodium.
        if (name.endsWith("AtmRecipeReloadMixin")) {
            return true;
        }
        if (name.endsWith("TinkersFeatureSlotsMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("tconstruct") != null;
        }
        if (name.startsWith("Productive")) {
            return FMLLoader.getLoadingModList().getModFileById("productivebees") != null;
        }
        if (name.startsWith("Mystical")) {
            return FMLLoader.getLoadingModList().getModFileById("mysticalagriculture") != null;
        }
        if (name.endsWith("AttributeDisplayMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("attributeslib") != null;
        }
        // Forestry-prefixed mixins need both forestry and mobees.
        if (name.startsWith("Forestry")) {
            return FMLLoader.getLoadingModList().getModFileById("forestry") != null
                    && FMLLoader.getLoadingModList().getModFileById("mobees") != null;
        }
        // This dependency must stay ahead of the broad Machinery prefix rule.
        if (name.endsWith("MachineryJeiTextMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("modular_machinery_reborn") != null
                    && FMLLoader.getLoadingModList().getModFileById("jei") != null;
        }
        // The other Machinery mixins, such as the budget, ports and serializer hooks, need only
        // modular_machinery_reborn.
        if (name.startsWith("Machinery")) {
            return FMLLoader.getLoadingModList().getModFileById("modular_machinery_reborn") != null;
        }
        if (name.startsWith("Backpack")) {
            return FMLLoader.getLoadingModList().getModFileById("sophisticatedbackpacks") != null;
        }
        if (name.startsWith("Atm")) {
            return FMLLoader.getLoadingModList().getModFileById("allthemodium") != null;
        }
        // IndustrialSowerMixin is gated here, on industrialforegoing alone.
        if (name.startsWith("Industrial")) {
            return FMLLoader.getLoadingModList().getModFileById("industrialforegoing") != null;
        }
        if (name.startsWith("Avaritia")) {
            return FMLLoader.getLoadingModList().getModFileById("avaritia") != null;
        }
        // A name with no entry in MODS is applied unconditionally, and a name that has one needs
        // that mod to be loaded.
        String requiredMod = MODS.get(name);
        return requiredMod == null
                || FMLLoader.getLoadingModList().getModFileById(requiredMod) != null;
    }

    @Override
    public void acceptTargets(Set<String> own, Set<String> targets) {
    }

    @Override
    public List<String> getMixins() {
        // Returning null adds no mixins beyond those the config lists.
        return null;
    }

    @Override
    public void preApply(String target, ClassNode node, String mixin, IMixinInfo info) {
    }

    @Override
    public void postApply(String target, ClassNode node, String mixin, IMixinInfo info) {
    }
}
