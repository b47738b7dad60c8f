// Stand-in for Ex Deorum: the JEI category of crucible heat sources, drawing each source's rate and block.
package thedarkcolour.exdeorum.compat.jei;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CrucibleHeatSourcesCategory implements IRecipeCategory<CrucibleHeatSourceRecipe> {
    public static final RecipeType<CrucibleHeatSourceRecipe> TYPE = RecipeType.create("exdeorum", "crucible_heat_sources", CrucibleHeatSourceRecipe.class);

    @Override public RecipeType<CrucibleHeatSourceRecipe> getRecipeType() { return TYPE; }

    @Override
    public void draw(CrucibleHeatSourceRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        var text = Component.m_237110_("gui.exdeorum.category.crucible_heat_source.multiplier", recipe.meltRate());
        var font = Minecraft.m_91087_().f_91062_;
        guiGraphics.m_280614_(font, text, 60 - font.m_92852_(text) / 2, 5, 0xFF808080, false);
        guiGraphics.m_280480_(new ItemStack(recipe.blockState().m_60734_()), 52, 24);
    }
}
