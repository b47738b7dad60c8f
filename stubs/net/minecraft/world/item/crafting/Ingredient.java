// Stand-in for Minecraft 1.20.1 with Forge: what a recipe slot accepts (items, item tags), from JSON and the network.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(Stream.empty());
    private final Value[] values;

    protected Ingredient(Stream<? extends Value> values) {
        this.values = values.toArray(Value[]::new);
    }

    public static Ingredient m_43927_(ItemStack... stacks) { return new Ingredient(Arrays.stream(stacks).filter(stack -> !stack.m_41619_()).map(ItemValue::new)); }
    public static Ingredient m_43929_(ItemLike... items) { return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new)); }

    /**
     * The stack array is rebuilt on each call, so tag contents are read afresh, unlike vanilla,
     * which caches it after the first call.
     */
    public ItemStack[] m_43908_() { return Arrays.stream(values).flatMap(value -> value.m_6223_().stream()).toArray(ItemStack[]::new); }

    public boolean m_43947_() { return values.length == 0; }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (ItemStack candidate : m_43908_()) if (stack.m_150930_(candidate.m_41720_())) return true;
        return false;
    }

    /** The custom ingredient's serializer, or null for a plain (vanilla) ingredient. */
    public IIngredientSerializer<? extends Ingredient> getSerializer() { return null; }

    public JsonElement m_43942_() {
        if (values.length == 1) return values[0].m_6544_();
        JsonArray array = new JsonArray();
        for (Value value : values) array.add(value.m_6544_());
        return array;
    }

    @SuppressWarnings("unchecked")
    public void m_43923_(FriendlyByteBuf buffer) {
        IIngredientSerializer<Ingredient> serializer = (IIngredientSerializer<Ingredient>) getSerializer();
        if (serializer != null) {
            buffer.m_130130_(-1);
            buffer.m_130085_(CraftingHelper.getID(serializer));
            serializer.write(buffer, this);
            return;
        }
        ItemStack[] stacks = m_43908_();
        buffer.m_130130_(stacks.length);
        for (ItemStack stack : stacks) buffer.m_130055_(stack);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        if (size == -1) return CraftingHelper.getIngredient(buffer.m_130281_(), buffer);
        return new Ingredient(Stream.generate(() -> new ItemValue(buffer.m_130267_())).limit(size));
    }

    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        if (json.isJsonObject() && json.getAsJsonObject().has("type")) return CraftingHelper.getIngredient(json, false);
        if (json.isJsonObject()) return new Ingredient(Stream.of(valueFromJson(json.getAsJsonObject())));
        if (!json.isJsonArray() || json.getAsJsonArray().isEmpty()) throw new JsonSyntaxException("Expected item to be object or array of objects");
        return new Ingredient(json.getAsJsonArray().asList().stream().map(element -> valueFromJson(element.getAsJsonObject())));
    }

    private static Value valueFromJson(JsonObject json) {
        if (json.has("item") && json.has("tag")) throw new JsonSyntaxException("An ingredient entry is either a tag or an item, not both");
        if (json.has("item")) return new ItemValue(new ItemStack(ShapedRecipe.m_151278_(json)));
        if (json.has("tag")) return new TagValue(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(json.get("tag").getAsString())));
        throw new JsonSyntaxException("An ingredient entry needs either a tag or an item");
    }

    public interface Value {
        Collection<ItemStack> m_6223_();

        JsonObject m_6544_();
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override public Collection<ItemStack> m_6223_() { return List.of(item); }

        @Override
        public JsonObject m_6544_() {
            JsonObject json = new JsonObject();
            json.addProperty("item", ForgeRegistries.ITEMS.getKey(item.m_41720_()).toString());
            return json;
        }
    }

    public record TagValue(TagKey<Item> tag) implements Value {
        @Override public Collection<ItemStack> m_6223_() { return ForgeRegistries.ITEMS.tags().getTag(tag).stream().map(ItemStack::new).toList(); }

        @Override
        public JsonObject m_6544_() {
            JsonObject json = new JsonObject();
            json.addProperty("tag", tag.f_203868_().toString());
            return json;
        }
    }
}
