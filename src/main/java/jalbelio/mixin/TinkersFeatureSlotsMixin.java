/*
 * Replaces a Tinkers' Construct tool's volatile data with the result of
 * TinkersCompat.currentSlots, run on every call.
 */
package jalbelio.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import slimeknights.tconstruct.library.tools.nbt.IModDataView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

import jalbelio.compat.TinkersCompat;

@Mixin(value = ToolStack.class, remap = false)
public abstract class TinkersFeatureSlotsMixin {
    @Inject(method = "getVolatileData", at = @At("RETURN"), cancellable = true,
            remap = false)
    private void omniverse$slots(CallbackInfoReturnable<IModDataView> callback) {
        // The original's data and the tool itself both go to currentSlots, and whatever it returns
        // is what callers receive.
        callback.setReturnValue(TinkersCompat.currentSlots(
                (ToolStack) (Object) this, callback.getReturnValue()));
    }
}
