/*
 * Before ResearchPageAdditions.apply runs, replaces the patch's categories, pages and recipes
 * arrays with what FutureResearch.apply returns for the research_catalog, research_pages and
 * research_page_recipes sources, using ModList's isLoaded as the mod check. The patch object is
 * changed in place, and the original method then works on the changed object.
 */
package jalbelio.mixin;

import com.google.gson.JsonObject;

import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.research.ResearchPageAdditions;

import jalbelio.FutureResearch;

/** Adds conditionally loaded research categories, pages and recipes before research additions are applied. */
@Mixin(value = ResearchPageAdditions.class, remap = false)
public abstract class FutureResearchMixin {
    /**
     * Injecting at HEAD without cancelling lets apply continue with the rewritten patch.
     */
    @Inject(method = "apply", at = @At("HEAD"), remap = false)
    private static void futures$research(JsonObject patch, CallbackInfoReturnable<JsonObject> result) {
        // Each add overwrites the existing member; when the member is absent, getAsJsonArray
        // yields null and that null is passed to FutureResearch.apply.
        patch.add("categories", FutureResearch.apply("research_catalog", patch.getAsJsonArray("categories"), ModList.get()::isLoaded));
        patch.add("pages", FutureResearch.apply("research_pages", patch.getAsJsonArray("pages"), ModList.get()::isLoaded));
        patch.add("recipes", FutureResearch.apply("research_page_recipes", patch.getAsJsonArray("recipes"), ModList.get()::isLoaded));
    }
}
