/*
 * Checks how each FutureFeatures.Group switch is stored and read. The server config holds one
 * boolean per group, and a group's enabled state follows its option. The catalyst group also
 * depends on AVARITIA. The same switches are reached through item ownership, Forge recipe
 * conditions, FeatureRecipes gates, loot conditions and research filters. Options are changed only
 * inside Game.with or with an explicit restore in finally.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;

import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.research.ResearchCategories;

import jalbelio.FutureFeatures.Group;

class FeatureSwitchesTest {
    static {
        // Starts the game once, before any test reads a switch.
        Game.level();
    }

    @Test
    void serverConfigHoldsEveryGroupWithItsProfileDefault() throws IOException {
        // The generated server config is read from the run directory as flat keys of the form
        // features.<group key>.
        Map<String, String> file = ForgeConfigSpec.read(Game.LOADER.runDir().resolve("serverconfig/jalbelio-revival-server.toml"));
        // Fifteen keys are expected in all; the loop then requires each group's key among them.
        assertEquals(15, file.size());
        for (Group group : Group.values()) {
            // Every group defaults to true except AVARITIA_CATALYST, which defaults to false; the
            // group name is the failure message.
            assertEquals(String.valueOf(group != Group.AVARITIA_CATALYST), file.get("features." + group.key), group.name());
        }
    }

    @Test
    void switchesFollowTheConfigAndTheCatalystNeedsAvaritia() {
        Game.with(Group.BOTANIA, false, () -> assertFalse(Group.BOTANIA.enabled()));
        assertTrue(Group.BOTANIA.enabled());
        Game.with(Group.AVARITIA_CATALYST, true, () -> {
            assertTrue(Group.AVARITIA_CATALYST.enabled());
            // Turning AVARITIA off disables the catalyst even though its own option is still true;
            // the inner call restores AVARITIA before the outer one restores the catalyst.
            Game.with(Group.AVARITIA, false, () -> assertFalse(Group.AVARITIA_CATALYST.enabled()));
        });
    }

    @Test
    void itemsFollowTheirOwningGroup() {
        // mana_inkwell belongs to a group and dioptra to none; an unowned item stays enabled
        // whichever switch is off.
        assertTrue(FutureFeatures.ownsItem("mana_inkwell"));
        assertFalse(FutureFeatures.ownsItem("dioptra"));
        Game.with(Group.BOTANIA, false, () -> {
            assertFalse(FutureFeatures.itemEnabled("mana_inkwell"));
            assertTrue(FutureFeatures.itemEnabled("dioptra"));
            // cloud_ring stays enabled with BOTANIA off, so its enabled state does not follow
            // BOTANIA.
            assertTrue(FutureFeatures.itemEnabled("cloud_ring"));
        });
    }

    @Test
    void recipeConditionIsReadThroughForgeAndFollowsItsGroup() {
        // The JSON goes through Forge's condition registry, so this also shows the
        // jalbelio:feature type is registered; "group" names the enum constant.
        ICondition condition = CraftingHelper.getCondition(json("{\"type\":\"jalbelio:feature\",\"group\":\"BOTANIA\"}"));
        // IContext.EMPTY is enough here, since the outcome follows the switch alone.
        assertTrue(condition.test(ICondition.IContext.EMPTY));
        Game.with(Group.BOTANIA, false, () -> assertFalse(condition.test(ICondition.IContext.EMPTY)));
    }

    @Test
    void recipeGatesCoverOwnedRecipesAndLegacyMeatTreats() {
        ResourceLocation treat = new ResourceLocation("thaumicomniverse", "meat_treat/beef");
        ResourceLocation owned = new ResourceLocation("jalbelio", "exdeorum/heat_nitor");
        assertTrue(FeatureRecipes.enabled(treat) && FeatureRecipes.enabled(owned));
        // With RESTORATION off, the legacy meat treat recipe closes but the Ex Deorum one stays
        // open, so each recipe follows only its own group.
        Game.with(Group.RESTORATION, false, () -> assertEquals(List.of(false, true),
                List.of(FeatureRecipes.enabled(treat), FeatureRecipes.enabled(owned))));
        Game.with(Group.EX_DEORUM, false, () -> assertFalse(FeatureRecipes.enabled(owned)));
        // meat_pie shares the namespace with the meat treats yet stays enabled, so the gate is
        // narrower than the namespace.
        Game.with(Group.RESTORATION, false, () -> assertTrue(FeatureRecipes.enabled(new ResourceLocation("thaumicomniverse", "meat_pie"))));
    }

    @Test
    void lootConditionIsReadByItsRegisteredType() {
        // Parsed with the game's loot serializer, which resolves jalbelio:feature through its
        // registered condition type.
        LootItemCondition condition = Deserializers.m_78800_().create().fromJson(
                "{\"condition\":\"jalbelio:feature\",\"group\":\"EVILCRAFT\"}", LootItemCondition.class);
        // A null loot context is passed; the result rests on the switch alone.
        assertTrue(condition.test(null));
        Game.with(Group.EVILCRAFT, false, () -> assertFalse(condition.test(null)));
    }

    @Test
    void researchFiltersKeepResearchNoGroupOwns() {
        // Every option is set directly rather than through Game.with, so the finally block has to
        // put each one back.
        for (Group group : Group.values()) group.option().set(false);
        try {
            // THAUMIUM research stays enabled even with every group off, because no group owns it.
            assertTrue(ResearchCategories.enabled("THAUMIUM"));
        }
        finally {
            // Restores each option to its default, not to its prior value.
            for (Group group : Group.values()) group.option().set(group.option().getDefault());
        }
    }

    static JsonObject json(String text) {
        // Fails if the text is not a JSON object.
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
