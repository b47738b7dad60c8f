/*
 * Builds the revealing helmet as a shapeless recipe whose result also takes the tag of the first
 * non-goggles armor piece in the crafting grid. The nested serializer lets the stock shapeless
 * serializer do all parsing and writing. It then rewraps each parsed recipe as this type, so
 * loaded and synced recipes keep the tag-copying behaviour.
 */
package jalbelio.recipe;

import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import tc4revival.content.TCItems;

import jalbelio.FutureRecipes;

public final class RevealingHelmetRecipe extends ShapelessRecipe {
    public RevealingHelmetRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack output, NonNullList<Ingredient> ingredients) {
        super(id, group, category, output, ingredients);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess registryAccess) {
        // The parent builds the plain output stack first; the loop below only adds a tag to it.
        var result = super.m_5874_(grid, registryAccess);
        // Carry the tag of the first armor piece (other than the goggles) over to the result
        for (int i = 0; i < grid.m_6643_(); i++) {
            var itemStack = grid.m_8020_(i);
            if (itemStack.m_41720_() instanceof ArmorItem && itemStack.m_41720_() != TCItems.GOGGLES.get()) {
                if (itemStack.m_41782_()) {
                    result.m_41751_(itemStack.m_41783_().m_6426_());
                }
                // Stopping here even when the piece has no tag means later armor pieces are never
                // consulted.
                break;
            }
        }
        return result;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return FutureRecipes.REVEALING_HELMET.get();
    }

    public static final class Serializer implements RecipeSerializer<RevealingHelmetRecipe> {

        /**
         * Reused so the JSON and buffer formats stay identical to a plain shapeless recipe.
         */
        private final ShapelessRecipe.Serializer delegate = new ShapelessRecipe.Serializer();

        /**
         * Copies every field of the parsed parent recipe, reading its output with the fixed
         * RegistryAccess.f_243945_ value.
         */
        private RevealingHelmetRecipe wrap(ShapelessRecipe recipe) {
            return new RevealingHelmetRecipe(
                recipe.m_6423_(),
                recipe.m_6076_(),
                recipe.m_245232_(),
                recipe.m_8043_(RegistryAccess.f_243945_),
                recipe.m_7527_()
            );
        }

        @Override
        public RevealingHelmetRecipe m_6729_(ResourceLocation recipeId, JsonObject serialized) {
            return wrap(delegate.m_6729_(recipeId, serialized));
        }

        @Override
        public RevealingHelmetRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            return wrap(delegate.m_8005_(recipeId, buffer));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, RevealingHelmetRecipe recipe) {
            // The written layout is the parent's, so the read on 69 decodes it with the same
            // delegate.
            delegate.m_6178_(buffer, recipe);
        }
    }
}
