/*
 * Adjusts Forestry's mutation lookups for jalbelio species. When getCombinations gets a jalbelio
 * species paired with itself, the answer comes from getAllMutations. Only mutations with that
 * species as both parents and a jalbelio result are kept. getMutationsFrom for a jalbelio species
 * has duplicates removed from its returned list.
 */
package jalbelio.mixin;

import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpecies;
import forestry.core.genetics.MutationManager;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MutationManager.class, remap = false)
public abstract class ForestrySelfMutationLookupMixin<S extends ISpecies<?>> {

    @Shadow
    public abstract List<IMutation<S>> getAllMutations();

    @Inject(method = "getCombinations(Lforestry/api/genetics/ISpecies;Lforestry/api/genetics/ISpecies;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;", at = @At("HEAD"), cancellable = true)
    private void omniverse$selfPartners(S firstParent, S secondParent, CallbackInfoReturnable<ObjectArrayList<IMutation<S>>> cir) {
        // Parents are compared by identity. Distinct parents, or a species outside jalbelio, fall
        // through to Forestry's own lookup.
        if (firstParent != secondParent || !firstParent.id().m_135827_().equals("jalbelio")) return;
        ObjectArrayList<IMutation<S>> results = new ObjectArrayList<>();
        for (IMutation<S> mutation : getAllMutations()) {
            if (mutation.getFirstParent() == firstParent && mutation.getSecondParent() == secondParent && mutation.getResult().id().m_135827_().equals("jalbelio")) results.add(mutation);
        }
        cir.setReturnValue(results);
    }

    @Inject(method = "getMutationsFrom", at = @At("RETURN"), cancellable = true)
    private void omniverse$distinctParents(S species, CallbackInfoReturnable<List<IMutation<S>>> cir) {
        // distinct compares with equals and keeps the first occurrence in order, so a mutation
        // listed twice appears once.
        if (species.id().m_135827_().equals("jalbelio")) cir.setReturnValue(cir.getReturnValue().stream().distinct().toList());
    }
}
