/*
 * Filters the products of Forestry bees while the FORESTRY_BEES feature group is disabled. A bee
 * whose active or inactive species id has m_135827_ "jalbelio" produces an empty list. For any
 * other bee, the list from produceStacks is rebuilt without items whose registry key has that
 * value. With the group enabled the original result is returned untouched.
 */
package jalbelio.mixin;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.genetics.IIndividual;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jalbelio.FutureFeatures;

@Mixin(targets = "forestry.apiculture.genetics.Bee", remap = false)
public abstract class ForestryFeatureProductionMixin {

    // With the bee group disabled, our bees produce nothing and other bees drop none of our items.
    @Inject(method = "produceStacks", at = @At("RETURN"), cancellable = true, remap = false)
    private void omniverse$products(IBeeHousing housing, CallbackInfoReturnable<List<ItemStack>> cir) {
        if (FutureFeatures.Group.FORESTRY_BEES.enabled()) return;
        IIndividual self = (IIndividual)(Object)this;
        if (self.getSpecies().id().m_135827_().equals("jalbelio") || self.getInactiveSpecies().id().m_135827_().equals("jalbelio")) {
            cir.setReturnValue(List.of());
            return;
        }
        // Stacks whose item has no registry key are kept. The rebuilt list from toList is
        // unmodifiable.
        cir.setReturnValue(cir.getReturnValue().stream()
                .filter(stack -> {
                    ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                    return id == null || !id.m_135827_().equals("jalbelio");
                })
                .toList());
    }
}
