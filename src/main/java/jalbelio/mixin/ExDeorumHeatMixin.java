/*
 * Changes the melting rate of Ex Deorum's lava crucible for a nitor heat source. The check runs
 * after getMeltingRate has returned 2. It then looks up the jalbelio:exdeorum/heat_nitor
 * CrucibleHeatRecipe. If that recipe's heat value is 2 and its block predicate accepts the state
 * read at m_58899_().m_7495_(), the rate is replaced with one that alternates between 1 and 2.
 */
package jalbelio.mixin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jalbelio.compat.exdeorum.ExDeorumCompat;

import thedarkcolour.exdeorum.blockentity.LavaCrucibleBlockEntity;
import thedarkcolour.exdeorum.recipe.crucible.CrucibleHeatRecipe;

@Mixin(value = LavaCrucibleBlockEntity.class, remap = false)
public abstract class ExDeorumHeatMixin {

    @Inject(method = "getMeltingRate", at = @At("RETURN"), cancellable = true)
    private void nitorHeat(CallbackInfoReturnable<Integer> cir) {
        BlockEntity self = (BlockEntity)(Object)this;
        Level level = self.m_58904_();
        // A missing level, disabled compat or any base rate other than 2 leaves the original
        // result in place.
        if (level == null || !ExDeorumCompat.enabled() || cir.getReturnValueI() != 2) return;

        Recipe<?> recipe = level.m_7465_()
                .m_44043_(new ResourceLocation("jalbelio:exdeorum/heat_nitor"))
                .orElse(null);

        if (!(recipe instanceof CrucibleHeatRecipe heatRecipe)) return;
        if (heatRecipe.heatValue() != 2 || !heatRecipe.blockPredicate().test(level.m_8055_(self.m_58899_().m_7495_())))
            return;

        // Alternates between 1 and 2 every 10 ticks.
        int rate = 1 + (int)((level.m_46467_() / 10L) & 1L);
        cir.setReturnValue(rate);
    }
}
