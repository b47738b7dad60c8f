/*
 * Reloads RecipeUtil from the client level's recipe manager at the start of Ex Deorum's JEI
 * registerRecipes. The plugin then registers from the recipes that level currently holds.
 */
package jalbelio.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import thedarkcolour.exdeorum.recipe.RecipeUtil;

@Pseudo
@Mixin(targets = "thedarkcolour.exdeorum.compat.jei.ExDeorumJeiPlugin", remap = false)
public abstract class ExDeorumJeiCacheMixin {

    @Inject(method = "registerRecipes", at = @At("HEAD"))
    private void futures$refreshRecipeCache(CallbackInfo ci) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Without a client level nothing is reloaded, and the plugin uses whatever RecipeUtil
        // already holds.
        if (level != null) RecipeUtil.reload(level.m_7465_());
    }
}
