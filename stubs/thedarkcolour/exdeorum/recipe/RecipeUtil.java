// Stand-in for Ex Deorum: caches the heat recipes of a recipe manager; reload() refreshes the cache.
package thedarkcolour.exdeorum.recipe;

import java.util.List;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.state.BlockState;

import thedarkcolour.exdeorum.recipe.crucible.CrucibleHeatRecipe;

public final class RecipeUtil {
    private static RecipeManager cached;
    private static List<CrucibleHeatRecipe> heatRecipes = List.of();

    public static synchronized void reload(RecipeManager recipes) {
        cached = recipes;
        heatRecipes = recipes.m_44051_().stream().filter(CrucibleHeatRecipe.class::isInstance).map(CrucibleHeatRecipe.class::cast).toList();
    }

    public static synchronized List<CrucibleHeatRecipe> getHeatRecipes(RecipeManager recipes) {
        if (recipes != cached) reload(recipes);
        return heatRecipes;
    }

    public static int getHeatValue(RecipeManager recipes, BlockState state) {
        for (CrucibleHeatRecipe recipe : getHeatRecipes(recipes)) if (recipe.blockPredicate().test(state)) return recipe.heatValue();
        return 0;
    }
}
