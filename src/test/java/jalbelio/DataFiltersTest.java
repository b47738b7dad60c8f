/*
 * Feeds hand-built JSON to the research patcher, the addon-definition collector and Forge's
 * loot-table loading, and checks which rows survive. The mods present in the test game decide
 * this: quark is absent, while botania and forestry count as present. keys() reduces each
 * surviving array to its "key" strings, so every check is a plain list comparison.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.ForgeHooks;

import tc4revival.data.AddonDefinitions;
import tc4revival.research.ResearchPageAdditions;

/** The host's research and definition data and the loot tables, filtered by the mods present (quark is absent). */
class DataFiltersTest {
    static {
        // Loads the shared game first, so the filters see its mod list and item registry.
        Game.level();
    }

    @Test
    void researchRowsNeedTheirModsAndItems() {
        // The filter rules, as the expected results bear out: omniverse_requires needs every
        // listed mod, omniverse_requires_any needs at least one, and omniverse_items needs every
        // listed item to exist. So GONE falls to quark although botania is present, T stays
        // through forestry, U falls, C falls to an unknown item and D stays.
        JsonObject patch = JsonParser.parseString("""
                {"categories": [
                  {"key": "KEPT", "research": [{"key": "A"}, {"key": "B", "omniverse_requires": ["quark"]},
                    {"key": "C", "omniverse_items": ["jalbelio:no_such_item"]}, {"key": "D", "omniverse_items": ["jalbelio:dioptra"]}]},
                  {"key": "GONE", "omniverse_requires": ["botania", "quark"], "research": []}],
                 "pages": [{"key": "P"}, {"key": "Q", "omniverse_requires": ["quark"]},
                   {"key": "T", "omniverse_requires_any": ["quark", "forestry"]}, {"key": "U", "omniverse_requires_any": ["quark"]}],
                 "recipes": [{"key": "R", "omniverse_items": ["jalbelio:no_such_item"]}, {"key": "S", "omniverse_requires": ["forestry"]}]}
                """).getAsJsonObject();
        JsonObject result = ResearchPageAdditions.apply(patch);
        JsonArray categories = result.getAsJsonArray("categories");
        assertEquals(List.of("KEPT"), keys(categories));
        // Inside the kept category, its research rows are filtered by the same rules.
        assertEquals(List.of("A", "D"), keys(categories.get(0).getAsJsonObject().getAsJsonArray("research")));
        assertEquals(List.of("P", "T"), keys(result.getAsJsonArray("pages")));
        assertEquals(List.of("S"), keys(result.getAsJsonArray("recipes")));
    }

    @Test
    void definitionsNeedTheirMods() {
        JsonArray base = JsonParser.parseString("[{\"key\": \"a\"}, {\"key\": \"b\", \"required_mods\": [\"quark\"]},"
                + " {\"key\": \"c\", \"required_mods\": [\"botania\"]}]").getAsJsonArray();
        // wand_caps rows are filtered on required_mods, so b falls to quark; research_pages keeps
        // all three, so whether required_mods is checked depends on the definition kind. Each call
        // gets its own deep copy, so nothing the first call does to its input can reach the
        // second.
        assertEquals(List.of("a", "c"), keys(AddonDefinitions.collect("wand_caps", base.deepCopy())));
        assertEquals(3, AddonDefinitions.collect("research_pages", base.deepCopy()).size());
    }

    @Test
    void ownLootTablesNeedTheirMods() {
        // The loot-table Gson, used by ForgeHooks to read the JSON below.
        Gson gson = Deserializers.m_78800_().create();
        JsonElement table = JsonParser.parseString("{\"omniverse_requires\": [\"quark\"], \"pools\": []}");
        // A jalbelio table requiring quark loads as the very object LootTable.f_79105_. The same
        // JSON under another namespace does not, so the check applies only to the mod's own
        // tables. A jalbelio table requiring botania loads normally.
        assertSame(LootTable.f_79105_, ForgeHooks.loadLootTable(gson, new ResourceLocation("jalbelio", "chests/x"), table, false));
        assertNotSame(LootTable.f_79105_, ForgeHooks.loadLootTable(gson, new ResourceLocation("other", "chests/x"), table, false));
        JsonElement present = JsonParser.parseString("{\"omniverse_requires\": [\"botania\"], \"pools\": []}");
        assertNotSame(LootTable.f_79105_, ForgeHooks.loadLootTable(gson, new ResourceLocation("jalbelio", "chests/x"), present, false));
    }

    private static List<String> keys(JsonArray rows) {
        // Every row must be an object with a string "key"; the list keeps the rows' order.
        return rows.asList().stream().map(row -> row.getAsJsonObject().get("key").getAsString()).toList();
    }
}
