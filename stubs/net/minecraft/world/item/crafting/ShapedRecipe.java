// Stand-in for Minecraft 1.20.1: a crafting recipe with a pattern (may be mirrored), from JSON and the network.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> recipeItems;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> recipeItems, ItemStack result) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.width = width;
        this.height = height;
        this.recipeItems = recipeItems;
        this.result = result;
    }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    @Override public String m_6076_() { return group; }
    @Override public CraftingBookCategory m_245232_() { return category; }
    @Override public ItemStack m_8043_(RegistryAccess registryAccess) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return recipeItems; }
    @Override public boolean m_8004_(int gridWidth, int gridHeight) { return gridWidth >= width && gridHeight >= height; }
    @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess registryAccess) { return result.m_41777_(); }

    @Override
    public boolean m_5818_(CraftingContainer grid, Level level) {
        if (!m_8004_(grid.m_39347_(), grid.m_39346_())) return false;
        for (int offset = 0; offset < 2 * (grid.m_39347_() - width + 1) * (grid.m_39346_() - height + 1); offset++) {
            int ox = offset / 2 % (grid.m_39347_() - width + 1), oy = offset / 2 / (grid.m_39347_() - width + 1);
            boolean fits = true;
            for (int i = 0; fits && i < grid.m_6643_(); i++) {
                int x = i % grid.m_39347_() - ox, y = i / grid.m_39347_() - oy;
                boolean inside = x >= 0 && y >= 0 && x < width && y < height;
                fits = (inside ? recipeItems.get((offset % 2 == 1 ? width - x - 1 : x) + y * width) : Ingredient.f_43901_).test(grid.m_8020_(i));
            }
            if (fits) return true;
        }
        return false;
    }

    public static Item m_151278_(JsonObject json) {
        ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
        if (!ForgeRegistries.ITEMS.containsKey(id) || id.equals(new ResourceLocation("air"))) throw new JsonSyntaxException("Unknown or invalid item '" + id + "'");
        return ForgeRegistries.ITEMS.getValue(id);
    }

    /** A result stack: item and count (result NBT is not read here). */
    public static ItemStack m_151274_(JsonObject json) { return new ItemStack(m_151278_(json), json.has("count") ? json.get("count").getAsInt() : 1); }

    static String group(JsonObject json) { return json.has("group") ? json.get("group").getAsString() : ""; }
    /**
     * An unknown category name throws here, where vanilla falls back to MISC.
     */
    static CraftingBookCategory category(JsonObject json) { return CraftingBookCategory.valueOf(json.has("category") ? json.get("category").getAsString().toUpperCase(Locale.ROOT) : "MISC"); }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Map<Character, Ingredient> key = new HashMap<>(Map.of(' ', Ingredient.f_43901_));
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("key").entrySet()) {
                if (entry.getKey().length() != 1 || entry.getKey().equals(" ")) throw new JsonSyntaxException("Invalid key entry: '" + entry.getKey() + "'");
                key.put(entry.getKey().charAt(0), Ingredient.m_43917_(entry.getValue()));
            }
            // No pattern limits are checked: vanilla rejects more than three rows, rows wider than
            // three or of unequal width, and key symbols the pattern never uses, while here short
            // rows are padded with spaces.
            List<String> rows = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
            int top = -1, bottom = -1, left = Integer.MAX_VALUE, right = -1;
            for (int row = 0; row < rows.size(); row++) {
                String line = rows.get(row);
                if (line.isBlank()) continue;
                top = top < 0 ? row : top;
                bottom = row;
                left = Math.min(left, line.length() - line.stripLeading().length());
                right = Math.max(right, line.stripTrailing().length() - 1);
            }
            if (top < 0) throw new JsonSyntaxException("Invalid pattern: empty pattern not allowed");
            int width = right - left + 1, height = bottom - top + 1;
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            for (int i = 0; i < ingredients.size(); i++) {
                String line = rows.get(top + i / width);
                char symbol = left + i % width < line.length() ? line.charAt(left + i % width) : ' ';
                if (!key.containsKey(symbol)) throw new JsonSyntaxException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                ingredients.set(i, key.get(symbol));
            }
            // The result count is taken as given; vanilla throws for a count below 1.
            return new ShapedRecipe(id, group(json), category(json), width, height, ingredients, m_151274_(json.getAsJsonObject("result")));
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            int width = buffer.m_130242_(), height = buffer.m_130242_();
            String group = buffer.m_130277_();
            CraftingBookCategory category = buffer.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            ingredients.replaceAll(ignored -> Ingredient.m_43940_(buffer));
            return new ShapedRecipe(id, group, category, width, height, ingredients, buffer.m_130267_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ShapedRecipe recipe) {
            buffer.m_130130_(recipe.width).m_130130_(recipe.height).m_130070_(recipe.group).m_130068_(recipe.category);
            recipe.recipeItems.forEach(ingredient -> ingredient.m_43923_(buffer));
            buffer.m_130055_(recipe.result);
        }
    }
}
