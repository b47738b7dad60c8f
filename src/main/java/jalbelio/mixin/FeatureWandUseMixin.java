/*
 * Cancels CastingWandItem.consume and rechargeable at their head with false when
 * FeatureItemGates.disabled reports the wand stack as disabled, so the original bodies never run
 * for such stacks. For any other stack both methods run unchanged.
 */
package jalbelio.mixin;

import java.util.Map;
import java.util.function.ToDoubleFunction;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;

import jalbelio.FeatureItemGates;

/** Blocks vis use and recharging for wands whose feature is disabled. */
@Mixin(value = CastingWandItem.class, remap = false)
public abstract class FeatureWandUseMixin {
    /**
     * The parameter list has to match consume's own for the injection to bind; only stack is read
     * here.
     */
    @Inject(method = "consume", at = @At("HEAD"), cancellable = true)
    private void omniverse$use(ItemStack stack, Map<Aspect, Integer> cost,
            ToDoubleFunction<Aspect> discount, boolean net, boolean overflow,
            Level level, CallbackInfoReturnable<Boolean> result) {
        // Setting a return value on a cancellable callback returns false at once, so the consume
        // body never runs, even for an empty cost map.
        if (FeatureItemGates.disabled(stack)) result.setReturnValue(false);
    }

    /**
     * A false result here makes the wand report itself as not rechargeable.
     */
    @Inject(method = "rechargeable", at = @At("HEAD"), cancellable = true)
    private void omniverse$charge(ItemStack stack, CallbackInfoReturnable<Boolean> result) {
        if (FeatureItemGates.disabled(stack)) result.setReturnValue(false);
    }
}
