// Stand-in for Avaritia: the shapeless extreme-crafting recipe of the infinity catalyst (from JSON; not synced); ingredients are built once from the inputs.
package committee.nova.mods.avaritia.common.crafting.recipe;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.Object2BooleanMap;
import it.unimi.dsi.fastutil.objects.Object2BooleanOpenHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import committee.nova.mods.avaritia.Avaritia;

public class InfinityCatalystCraftRecipe implements Recipe<Container> {
    public static final RecipeType<InfinityCatalystCraftRecipe> TYPE = new RecipeType<>() { };
    /** Whether a recipe's ingredients were built from its inputs; removing the entry rebuilds them. */
    public static final Object2BooleanMap<InfinityCatalystCraftRecipe> INGREDIENTS_LOADED = new Object2BooleanOpenHashMap<>();
    private final ResourceLocation id;
    private final ItemStack result;
    private final NonNullList<Ingredient> originalInputs;
    private final NonNullList<Ingredient> inputs = NonNullList.m_122779_();

    public InfinityCatalystCraftRecipe(ResourceLocation id, ItemStack result, NonNullList<Ingredient> inputs) {
        this.id = id;
        this.result = result;
        this.originalInputs = inputs;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        if (!INGREDIENTS_LOADED.getBoolean(this)) {
            inputs.clear();
            inputs.addAll(originalInputs);
            INGREDIENTS_LOADED.put(this, true);
        }
        return inputs;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) if (!container.m_8020_(i).m_41619_()) stacks.add(container.m_8020_(i));
        if (stacks.size() != m_7527_().size()) return false;
        for (Ingredient ingredient : m_7527_()) {
            ItemStack match = stacks.stream().filter(ingredient).findFirst().orElse(null);
            if (match == null) return false;
            stacks.remove(match);
        }
        return true;
    }

    @Override public ItemStack m_5874_(Container container, RegistryAccess access) { return result.m_41777_(); }
    @Override public boolean m_8004_(int width, int height) { return width * height >= m_7527_().size(); }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return Avaritia.INFINITY_CATALYST.get(); }
    @Override public RecipeType<?> m_6671_() { return TYPE; }

    /** JSON: {"ingredients": [ingredient...], "result": {"item": id, "count": n}}. */
    public static class Serializer implements RecipeSerializer<InfinityCatalystCraftRecipe> {
        @Override
        public InfinityCatalystCraftRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> inputs = NonNullList.m_122779_();
            for (JsonElement element : json.getAsJsonArray("ingredients")) inputs.add(Ingredient.m_43917_(element));
            JsonObject result = json.getAsJsonObject("result");
            return new InfinityCatalystCraftRecipe(id, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(result.get("item").getAsString())),
                    result.has("count") ? result.get("count").getAsInt() : 1), inputs);
        }

        /**
         * Reading or writing this recipe over the network throws here, while Avaritia's serializer
         * carries the recipe in the buffer.
         */
        @Override public InfinityCatalystCraftRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) { throw new UnsupportedOperationException(); }
        @Override public void m_6178_(FriendlyByteBuf buffer, InfinityCatalystCraftRecipe recipe) { throw new UnsupportedOperationException(); }
    }
}
