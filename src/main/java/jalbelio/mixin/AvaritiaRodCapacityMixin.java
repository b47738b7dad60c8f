/*
 * Makes WandParts.Rod.capacity return 9999999 for any rod tagged thaumicomniverse:infinity by
 * cancelling the method at its head.
 */
package jalbelio.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.WandParts;

@Mixin(value = WandParts.Rod.class, remap = false)
public abstract class AvaritiaRodCapacityMixin {

    @Inject(method = "capacity", at = @At("HEAD"), cancellable = true)
    private void omniverse$infinityCapacity(CallbackInfoReturnable<Integer> cir) {
        // Rods with any other tag fall through to the original capacity logic.
        if (((WandParts.Rod) (Object) this).tag.equals("thaumicomniverse:infinity")) {
            cir.setReturnValue(9999999);
        }
    }

}
