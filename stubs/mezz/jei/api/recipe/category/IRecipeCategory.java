// Stand-in for JEI 15: a recipe category.
package mezz.jei.api.recipe.category;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Only getRecipeType is abstract in this stub, unlike JEI, where a category must also supply its
 * title, icon and recipe slots.
 */
public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();
    default void draw(T recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) { }
}
