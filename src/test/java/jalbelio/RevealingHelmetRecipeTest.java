/*
 * Checks that the revealing-helmet recipe, looked up by ID in the level's recipe manager, turns
 * thaumcraft goggles and a Botania manasteel helmet in a crafting grid into the jalbelio manasteel
 * revealing helmet, keeping the helmet's Damage value. It also checks that the recipe's serializer
 * can write it to a buffer and read it back into a recipe that matches and assembles the same way.
 * A separate assertion checks that FeatureRecipes.enabled is false for ID when evaluated through
 * Game.with with the Botania group and false.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCItems;

import thaumcraft.api.config.FeatureRecipes;

import jalbelio.recipe.RevealingHelmetRecipe;

class RevealingHelmetRecipeTest {
    /**
     * The same ID is used for the lookup and for reading the serialized copy, so the copy carries
     * the recipe's own id.
     */
    private static final ResourceLocation ID = new ResourceLocation("jalbelio", "botania/manasteel_revealing_helmet");

    static {
        // Runs Game.level() once when the class loads, before any test method.
        Game.level();
    }

    @Test
    void craftingGogglesWithABotaniaHelmetCarriesItsTagAndTheRecipeSurvivesTheNetwork() {
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("jalbelio", "revealing_helmet"));
        assertSame(FutureRecipes.REVEALING_HELMET.get(), serializer);
        RevealingHelmetRecipe recipe = (RevealingHelmetRecipe) Game.level().m_7465_().m_44043_(ID).orElseThrow();
        assertFalse(Game.with(FutureFeatures.Group.BOTANIA, false, () -> FeatureRecipes.enabled(ID)));

        // The anonymous menu exists only so the container has an owner: quick-move always yields
        // the empty stack and the validity check always passes; the 3 by 3 grid numbers its slots
        // 0 to 8 row by row.
        TransientCraftingContainer grid = new TransientCraftingContainer(new AbstractContainerMenu(null, 0) {
            @Override
            public ItemStack m_7648_(Player player, int index) {
                return ItemStack.f_41583_;
            }

            @Override
            public boolean m_6875_(Player player) {
                return true;
            }
        }, 3, 3);
        // Slot 0 is the top-left cell.
        grid.m_6836_(0, new ItemStack(TCItems.GOGGLES.get()));
        ItemStack armor = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("botania", "manasteel_helmet")));
        // Damage 7 is written to the helmet's tag so the result can be checked for carrying it
        // over.
        armor.m_41784_().m_128405_("Damage", 7);
        // Slot 4 is the centre cell, under the goggles.
        grid.m_6836_(4, armor);
        assertTrue(recipe.m_5818_(grid, Game.level()));
        ItemStack result = recipe.m_5874_(grid, RegistryAccess.f_243945_);
        assertEquals(new ResourceLocation("jalbelio", "manasteel_revealing_helmet"), ForgeRegistries.ITEMS.getKey(result.m_41720_()));
        assertEquals(7, result.m_41783_().m_128451_("Damage"));

        // Round trip through the serializer: the copy must still match the same grid, give Damage
        // 7 and report the registered serializer.
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        FutureRecipes.REVEALING_HELMET.get().m_6178_(buffer, recipe);
        RevealingHelmetRecipe copy = FutureRecipes.REVEALING_HELMET.get().m_8005_(ID, buffer);
        assertTrue(copy.m_5818_(grid, Game.level()));
        assertEquals(7, copy.m_5874_(grid, RegistryAccess.f_243945_).m_41783_().m_128451_("Damage"));
        assertSame(serializer, copy.m_7707_());
    }
}
