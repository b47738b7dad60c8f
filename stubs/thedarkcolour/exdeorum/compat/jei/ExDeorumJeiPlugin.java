// Stand-in for Ex Deorum: its JEI plugin, listing each registered block a heat recipe accepts.
package thedarkcolour.exdeorum.compat.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

import thedarkcolour.exdeorum.recipe.RecipeUtil;
import thedarkcolour.exdeorum.recipe.crucible.CrucibleHeatRecipe;

@JeiPlugin
public class ExDeorumJeiPlugin implements IModPlugin {
    @Override public ResourceLocation getPluginUid() { return new ResourceLocation("exdeorum", "jei_plugin"); }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) { registration.addRecipeCategories(new CrucibleHeatSourcesCategory()); }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        var level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        List<CrucibleHeatSourceRecipe> sources = new ArrayList<>();
        for (CrucibleHeatRecipe recipe : RecipeUtil.getHeatRecipes(level.m_7465_()))
            for (Block block : ForgeRegistries.BLOCKS.getValues())
                if (recipe.blockPredicate().test(block.m_49966_())) sources.add(new CrucibleHeatSourceRecipe(block.m_49966_(), recipe.heatValue()));
        registration.addRecipes(CrucibleHeatSourcesCategory.TYPE, sources);
    }
}
