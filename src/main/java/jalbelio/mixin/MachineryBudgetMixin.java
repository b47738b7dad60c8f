/*
 * Hooks Modular Machinery Reborn's recipe checks so aspect requirements can refuse a recipe. Each
 * of the six query and action methods for start, tick and finish is hooked at its head and sends
 * its phase to one shared check. That check can only force a false result; when the budget fits,
 * the original method decides. A separate hook at the return of the argument-taking parallelism
 * method lets the budget lower the number the original computed.
 */
package jalbelio.mixin;

import com.reborn.modularmachinery.machine.HatchCollection;
import com.reborn.modularmachinery.recipe.MachineRecipe;
import com.reborn.modularmachinery.recipe.RecipeModifiers;

import net.minecraft.util.RandomSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jalbelio.compat.machinery.AspectRecipeBudget;

// Refuses a recipe's start, tick or finish (phases 0, 1, 2) when the aspect
// budget does not fit, and caps the parallelism to what the budget allows.
@Mixin(value = MachineRecipe.class, remap = false)
public abstract class MachineryBudgetMixin {

    /**
     * The check is passed the recipe's current parallelism from the no-argument parallelism()
     * overload. It never sets true: when the budget fits, the return value is left unset and the
     * hooked method continues as normal.
     */
    private void omniverse$check(HatchCollection inputs, int phase,
                                 CallbackInfoReturnable<Boolean> cir) {
        MachineRecipe self = (MachineRecipe) (Object) this;
        if (!AspectRecipeBudget.fits(self, inputs, phase, self.parallelism())) {
            cir.setReturnValue(false);
        }
    }

    /**
     * The query and the action for a phase both run the check. A budget that stops fitting between
     * canStart and start is therefore still refused when the machine actually starts.
     */
    @Inject(method = "canStart(Lcom/reborn/modularmachinery/machine/HatchCollection;"
            + "Lcom/reborn/modularmachinery/recipe/RecipeModifiers;)Z", at = @At("HEAD"), cancellable = true)
    private void omniverse$canStart(HatchCollection in, RecipeModifiers mods,
                                    CallbackInfoReturnable<Boolean> cir) {
        omniverse$check(in, 0, cir);
    }

    @Inject(method = "canTick(Lcom/reborn/modularmachinery/machine/HatchCollection;"
            + "Lcom/reborn/modularmachinery/recipe/RecipeModifiers;)Z", at = @At("HEAD"), cancellable = true)
    private void omniverse$canTick(HatchCollection in, RecipeModifiers mods,
                                   CallbackInfoReturnable<Boolean> cir) {
        omniverse$check(in, 1, cir);
    }

    @Inject(method = "canFinish(Lcom/reborn/modularmachinery/machine/HatchCollection;"
            + "Lcom/reborn/modularmachinery/recipe/RecipeModifiers;)Z", at = @At("HEAD"), cancellable = true)
    private void omniverse$canFinish(HatchCollection in, RecipeModifiers mods,
                                     CallbackInfoReturnable<Boolean> cir) {
        omniverse$check(in, 2, cir);
    }

    @Inject(method = "start(Lcom/reborn/modularmachinery/machine/HatchCollection;"
            + "Lnet/minecraft/util/RandomSource;"
            + "Lcom/reborn/modularmachinery/recipe/RecipeModifiers;)Z", at = @At("HEAD"), cancellable = true)
    private void omniverse$start(HatchCollection in, RandomSource random, RecipeModifiers mods,
                                 CallbackInfoReturnable<Boolean> cir) {
        omniverse$check(in, 0, cir);
    }

    @Inject(method = "tick(Lcom/reborn/modularmachinery/machine/HatchCollection;"
            + "Lnet/minecraft/util/RandomSource;"
            + "Lcom/reborn/modularmachinery/recipe/RecipeModifiers;)Z", at = @At("HEAD"), cancellable = true)
    private void omniverse$tick(HatchCollection in, RandomSource random, RecipeModifiers mods,
                                CallbackInfoReturnable<Boolean> cir) {
        omniverse$check(in, 1, cir);
    }

    @Inject(method = "finish(Lcom/reborn/modularmachinery/machine/HatchCollection;"
            + "Lnet/minecraft/util/RandomSource;"
            + "Lcom/reborn/modularmachinery/recipe/RecipeModifiers;)Z", at = @At("HEAD"), cancellable = true)
    private void omniverse$finish(HatchCollection in, RandomSource random, RecipeModifiers mods,
                                  CallbackInfoReturnable<Boolean> cir) {
        omniverse$check(in, 2, cir);
    }

    /**
     * This is a RETURN injection, so limit receives the value the original already computed. For
     * example, if the original allows 8 parallel runs, limit decides the final count starting from
     * that 8, not from maxParallelism.
     */
    @Inject(method = "parallelism(Lcom/reborn/modularmachinery/machine/HatchCollection;"
            + "Lcom/reborn/modularmachinery/recipe/RecipeModifiers;I)I", at = @At("RETURN"), cancellable = true)
    private void omniverse$parallel(HatchCollection in, RecipeModifiers mods,
                                    int maxParallelism, CallbackInfoReturnable<Integer> cir) {
        MachineRecipe self = (MachineRecipe) (Object) this;
        // Replacing the return value here means every caller of this overload sees the
        // budget-limited count.
        cir.setReturnValue(AspectRecipeBudget.limit(self, in, cir.getReturnValue()));
    }
}
