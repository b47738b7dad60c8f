// Stand-in for Minecraft 1.20.1: the Gson for loot tables; the vanilla entries, functions and conditions in use, and registered conditions.
package net.minecraft.world.level.storage.loot;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import net.minecraft.advancements.critereon.EnchantmentPredicate;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.MinMaxBounds;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Vanilla's Gson knows every entry type, function, condition and number provider; this one throws
 * JsonParseException on entry types other than item, empty and alternatives, on functions other
 * than the three handled below, and on number objects without a value, and it writes a table back
 * as a copy of its source JSON.
 */
public final class Deserializers {
    private Deserializers() {
    }

    /** Reads tables (item, empty and alternatives entries, the functions and conditions below, constant numbers); writes a table
     * as the JSON it came from. */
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
                        // Pool functions and bonus_rolls, which vanilla reads, are ignored here.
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
        List<LootItem> children = new ArrayList<>();
        if (type.equals("alternatives")) for (JsonElement child : array(json, "children")) children.add(entry(child.getAsJsonObject(), context));
        else if (!type.equals("item") && !type.equals("empty")) throw new JsonParseException("Unsupported loot entry type " + type);
        ResourceLocation id = type.equals("item") ? new ResourceLocation(json.get("name").getAsString()) : null;
        if (id != null && !ForgeRegistries.ITEMS.containsKey(id)) throw new JsonParseException("Unknown item " + id);
        List<BiFunction<ItemStack, LootContext, ItemStack>> functions = new ArrayList<>();
        for (JsonElement function : array(json, "functions")) functions.add(function(function.getAsJsonObject(), context));
        return new LootItem(id == null ? null : ForgeRegistries.ITEMS.getValue(id), json.has("weight") ? json.get("weight").getAsInt() : 1,
                conditions(json, context), functions, children);
    }

    /** set_count (set or add), explosion_decay and apply_bonus by the ore_drops formula, each under its own conditions. */
    private static BiFunction<ItemStack, LootContext, ItemStack> function(JsonObject json, JsonDeserializationContext context) {
        List<LootItemCondition> conditions = conditions(json, context);
        String name = json.get("function").getAsString().replace("minecraft:", "");
        BiFunction<ItemStack, LootContext, Integer> count = switch (name) {
            case "set_count" -> {
                NumberProvider number = number(json.get("count"));
                boolean add = json.has("add") && json.get("add").getAsBoolean();
                // Vanilla clamps the new count between zero and the item's maximum stack size;
                // this stub sets the sum unclamped.
                yield (stack, loot) -> number.m_142683_(loot) + (add ? stack.m_41613_() : 0);
            }
            case "explosion_decay" -> (stack, loot) -> {
                Float radius = loot.m_78953_(LootContextParams.f_81464_);
                int kept = 0;
                for (int i = 0; i < stack.m_41613_(); i++) if (radius == null || loot.m_230907_().m_188501_() <= 1.0F / radius) kept++;
                return kept;
            };
            case "apply_bonus" -> {
                if (!json.get("formula").getAsString().equals("minecraft:ore_drops")) throw new JsonParseException("Unsupported bonus " + json);
                Enchantment enchantment = enchantment(json.get("enchantment"));
                yield (stack, loot) -> {
                    ItemStack tool = loot.m_78953_(LootContextParams.f_81463_);
                    int level = tool == null ? 0 : EnchantmentHelper.m_44843_(enchantment, tool);
                    return level <= 0 ? stack.m_41613_() : stack.m_41613_() * (Math.max(loot.m_230907_().m_188503_(level + 2) - 1, 0) + 1);
                };
            }
            default -> throw new JsonParseException("Unsupported loot function " + name);
        };
        return (stack, loot) -> {
            if (!stack.m_41619_() && conditions.stream().allMatch(condition -> condition.test(loot))) stack.m_41764_(count.apply(stack, loot));
            return stack;
        };
    }

    private static NumberProvider number(JsonElement json) {
        // A missing number counts as 1 here, while vanilla requires both rolls and count to be
        // given.
        if (json == null) return ConstantValue.m_165692_(1);
        if (json.isJsonPrimitive() || json.getAsJsonObject().has("value")) return ConstantValue.m_165692_((json.isJsonPrimitive() ? json : json.getAsJsonObject().get("value")).getAsFloat());
        throw new JsonParseException("Only constant numbers are supported here: " + json);
    }

    private static Enchantment enchantment(JsonElement json) {
        ResourceLocation id = new ResourceLocation(json.getAsString());
        ForgeRegistry<Enchantment> enchantments = ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("enchantment")));
        if (!enchantments.containsKey(id)) throw new JsonParseException("Unknown enchantment " + id);
        return enchantments.getValue(id);
    }

    /** The vanilla conditions the datapack uses (survives_explosion, match_tool by enchantments, block_state_property), then the
     * registered types. */
    private static LootItemCondition condition(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        ResourceLocation id = new ResourceLocation(object.get("condition").getAsString());
        switch (id.toString()) {
            case "minecraft:survives_explosion":
                return new ExplosionCondition();
            case "minecraft:match_tool":
                ItemPredicate.Builder predicate = ItemPredicate.Builder.m_45068_();
                // Only the predicate's enchantments are tested, and of each levels range only its
                // min; vanilla item predicates also match items, tags, counts, durability and
                // more.
                for (JsonElement entry : array(object.getAsJsonObject("predicate"), "enchantments")) {
                    JsonObject enchantment = entry.getAsJsonObject();
                    int min = enchantment.has("levels") ? enchantment.getAsJsonObject("levels").get("min").getAsInt() : 1;
                    predicate.m_45071_(new EnchantmentPredicate(enchantment(enchantment.get("enchantment")), MinMaxBounds.Ints.m_55386_(min)));
                }
                return new MatchTool(predicate.m_45077_());
            case "minecraft:block_state_property":
                ResourceLocation block = new ResourceLocation(object.get("block").getAsString());
                if (!ForgeRegistries.BLOCKS.containsKey(block)) throw new JsonParseException("Unknown block " + block);
                Map<String, String> properties = new HashMap<>();
                // Each property must be a plain string here; vanilla also accepts min and max
                // ranges.
                if (object.has("properties")) object.getAsJsonObject("properties").entrySet().forEach(entry -> properties.put(entry.getKey(), entry.getValue().getAsString()));
                return new LootItemBlockStatePropertyCondition(ForgeRegistries.BLOCKS.getValue(block), properties);
            default:
                ForgeRegistry<LootItemConditionType> types = ForgeRegistry.of(Registries.f_256976_);
                if (!types.containsKey(id)) throw new JsonParseException("Unknown loot condition type " + id);
                return types.getValue(id).m_79331_().m_7561_(object, context);
        }
    }
}
