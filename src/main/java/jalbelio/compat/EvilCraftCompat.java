/*
 * Registers two items and edits Thaumcraft's three bag loot tables as they load. The loot listener
 * serialises the loaded table to JSON, appends weighted EvilCraft entries to its first pool, and
 * rebuilds the table from that JSON. Each added entry carries a feature condition for the
 * EVILCRAFT group, so those entries are filtered when the table rolls. An item missing from the
 * registry is never added at all.
 */
package jalbelio.compat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import jalbelio.FeatureLootCondition;
import jalbelio.FutureFeatures;

/**
 * EvilCraft items. Only EvilCraft items that are actually registered are injected into the Thaumcraft
 * bag loot pools.
 */
public final class EvilCraftCompat {
    private EvilCraftCompat() {}

    public static void register(DeferredRegister<Item> items) {
        items.register("blood_wand_cap", () -> new Item(new Item.Properties()));
        items.register("veined_scribing_tools", VeinedScribingToolsItem::new);
        MinecraftForge.EVENT_BUS.addListener(EvilCraftCompat::loot);
    }

    private static void loot(LootTableLoadEvent event) {
        ResourceLocation id = event.getName();
        if (!id.m_135827_().equals("thaumcraft") || !id.m_135815_().matches("bags/items_[0-2]")) {
            return;
        }

        // The regex guarantees the last character is 0, 1 or 2. For bags/items_2, '2' - '0' gives
        // rarity 2.
        int rarity = id.m_135815_().charAt(id.m_135815_().length() - 1) - '0';
        // The same loot-aware Gson turns the table into JSON here and reads it back at the end, so
        // both directions use the same loot serialisers.
        Gson gson = Deserializers.m_78800_().create();
        JsonObject definition = gson.toJsonTree(event.getTable()).getAsJsonObject();
        JsonArray pools = definition.getAsJsonArray("pools");
        // A table with no pools is left unchanged.
        if (pools == null || pools.isEmpty()) return;

        // All additions go into the first pool only.
        JsonArray entries = pools.get(0).getAsJsonObject().getAsJsonArray("entries");
        add(entries, "dark_gem", new int[]{1, 2, 5}, new int[]{100, 80, 40});
        add(entries, "dark_gem_crushed", new int[]{1, 2, 5}, new int[]{80, 60, 20});
        // Garmonbozia is added to items_1 and items_2 only.
        if (rarity > 0) {
            add(entries, "garmonbozia", new int[]{1, 2, 3}, new int[]{5, 3, 1});
        }
        event.setTable(ForgeHooks.loadLootTable(gson, id, definition, true));
    }

    private static void add(JsonArray entries, String item, int[] counts, int[] weights) {
        String id = "evilcraft:" + item;
        // An unregistered item adds nothing, so the table keeps only entries whose item exists.
        if (!ForgeRegistries.ITEMS.containsKey(new ResourceLocation(id))) return;
        // Counts and weights are paired by index, so weights must be at least as long as counts.
        // For dark_gem this yields three entries: 1 item at weight 100, 2 at weight 80 and 5 at
        // weight 40.
        for (int i = 0; i < counts.length; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("type", "minecraft:item");
            entry.addProperty("name", id);
            entry.addProperty("weight", weights[i]);
            JsonObject count = new JsonObject();
            count.addProperty("function", "minecraft:set_count");
            count.addProperty("count", counts[i]);
            JsonArray functions = new JsonArray();
            functions.add(count);
            entry.add("functions", functions);
            JsonArray conditions = new JsonArray();
            conditions.add(FeatureLootCondition.json(FutureFeatures.Group.EVILCRAFT));
            entry.add("conditions", conditions);
            entries.add(entry);
        }
    }
}
