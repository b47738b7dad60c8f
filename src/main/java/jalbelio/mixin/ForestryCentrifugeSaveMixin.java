/*
 * Calls m_6596_ on the centrifuge's BlockEntity after each workCycle that returns true. It runs at
 * RETURN and only reads the result, so the cycle's outcome is never changed, and false results
 * trigger nothing.
 */
package jalbelio.mixin;

import forestry.factory.tiles.TileCentrifuge;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileCentrifuge.class, remap = false)
public abstract class ForestryCentrifugeSaveMixin {

    @Inject(method = "workCycle", at = @At("RETURN"), remap = false)
    private void futures$saveCompletedWork(CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ()) ((BlockEntity)(Object)this).m_6596_();
    }
}
