// Stand-in for Minecraft 1.20.1: the Gson for loot tables; conditions are read by their registered type.
package net.minecraft.world.level.storage.loot;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Deserializers {
    private Deserializers() {
    }

    /** Reads tables (item and empty entries, set_count, constant numbers, registered conditions); writes a table as the JSON it came from. */
    public static GsonBuilder m_78800_() {
        return new GsonBuilder()
                .registerTypeAdapter(LootTable.class, (JsonSerializer<LootTable>) (table, type, context) -> table.json.deepCopy())
                .registerTypeAdapter(LootTable.class, (JsonDeserializer<LootTable>) (json, type, context) -> {
                    List<LootPool> pools = new ArrayList<>();
                    for (JsonElement pool : array(json.getAsJsonObject(), "pools")) {
                        JsonObject object = pool.getAsJsonObject();
                        List<LootItem> entries = new ArrayList<>();
                        for (JsonElement entry : array(object, "entries")) entries.add(entry(entry.getAsJsonObject(), context));
                        String name = object.has("name") ? object.get("name").getAsString() : null;
                        pools.add(new LootPool(name, entries, conditions(object, context), number(object.get("rolls"))));
                    }
                    return new LootTable(pools, json.getAsJsonObject().deepCopy());
                })
                .registerTypeHierarchyAdapter(LootItemCondition.class, (JsonDeserializer<LootItemCondition>) Deserializers::condition);
    }

    private static JsonArray array(JsonObject json, String member) { return json.has(member) ? json.getAsJsonArray(member) : new JsonArray(); }

    private static List<LootItemCondition> conditions(JsonObject json, JsonDeserializationContext context) {
        List<LootItemCondition> conditions = new ArrayList<>();
        for (JsonElement condition : array(json, "conditions")) conditions.add(context.deserialize(condition, LootItemCondition.class));
        return conditions;
    }

    private static LootItem entry(JsonObject json, JsonDeserializationContext context) {
        String type = json.get("type").getAsString().replace("minecraft:", "");
        if (!type.equals("item") && !type.equals("empty")) throw new JsonParseException("Unsupported loot entry type " + type);
        ResourceLocation id = type.equals("item") ? new ResourceLocation(json.get("name").getAsString()) : null;
        if (id != null && !ForgeRegistries.ITEMS.containsKey(id)) throw new JsonParseException("Unknown item " + id);
        NumberProvider count = null;
        for (JsonElement function : array(json, "functions")) {
            if (function.getAsJsonObject().get("function").getAsString().replace("minecraft:", "").equals("set_count")) count = number(function.getAsJsonObject().get("count"));
        }
        return new LootItem(id == null ? null : ForgeRegistries.ITEMS.getValue(id), json.has("weight") ? json.get("weight").getAsInt() : 1, conditions(json, context), count);
    }

    private static NumberProvider number(JsonElement json) {
        if (json == null) return ConstantValue.m_165692_(1);
        if (json.isJsonPrimitive() || json.getAsJsonObject().has("value")) return ConstantValue.m_165692_((json.isJsonPrimitive() ? json : json.getAsJsonObject().get("value")).getAsFloat());
        throw new JsonParseException("Only constant numbers are supported here: " + json);
    }

    private static LootItemCondition condition(JsonElement json, Type type, JsonDeserializationContext context) {
        ForgeRegistry<LootItemConditionType> types = ForgeRegistry.of(Registries.f_256976_);
        ResourceLocation id = new ResourceLocation(json.getAsJsonObject().get("condition").getAsString());
        if (!types.containsKey(id)) throw new JsonParseException("Unknown loot condition type " + id);
        return types.getValue(id).m_79331_().m_7561_(json.getAsJsonObject(), context);
    }
}
