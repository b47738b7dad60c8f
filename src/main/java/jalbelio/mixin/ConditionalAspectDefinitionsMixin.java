/*
 * After AddonDefinitions.collect returns, passes the collected array for the aspects, wand_caps
 * and wand_rods paths through ConditionalAspectDefinitions.filter, with ModList's isLoaded as the
 * loaded-mod check. Any other path keeps the array collect produced.
 */
package jalbelio.mixin;

import com.google.gson.JsonArray;

import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.data.AddonDefinitions;

import jalbelio.ConditionalAspectDefinitions;

/** Filters collected aspect, wand cap and wand rod definitions by the mods that are loaded. */
@Mixin(value = AddonDefinitions.class, remap = false)
public abstract class ConditionalAspectDefinitionsMixin {
    @Inject(method = "collect", at = @At("RETURN"), cancellable = true, remap = false)
    private static void omniverse$conditions(String path, JsonArray base, CallbackInfoReturnable<JsonArray> result) {
        // When ModList.get() returns null, filtering is skipped and the collected array is
        // returned as is.
        if ((path.equals("aspects") || path.equals("wand_caps") || path.equals("wand_rods")) && ModList.get() != null) {
            // Filters the array collect returned, not the base argument.
            result.setReturnValue(ConditionalAspectDefinitions.filter(result.getReturnValue(), ModList.get()::isLoaded));
        }
    }
}
