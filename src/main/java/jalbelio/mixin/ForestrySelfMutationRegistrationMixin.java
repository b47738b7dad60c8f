/*
 * Relaxes a Preconditions.checkArgument call inside MutationsRegistration's add and get methods.
 * The check's boolean passes through when true. When false, it becomes true only if speciesId's
 * m_135827_ is "jalbelio" and its m_135815_ is one of the four bee_thaumic names. For those four
 * species the argument check therefore does not throw.
 */
package jalbelio.mixin;

import forestry.apiimpl.plugin.MutationsRegistration;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = MutationsRegistration.class, remap = false)
public abstract class ForestrySelfMutationRegistrationMixin {

    @Shadow
    @Final
    private ResourceLocation speciesId;

    // Lets the elemental bees register mutations with themselves as both parents.
    @ModifyArg(
            method = {"add", "get"},
            at = @At(value = "INVOKE", target = "Lcom/google/common/base/Preconditions;checkArgument(ZLjava/lang/Object;)V"),
            index = 0
    )
    private boolean omniverse$legacySelfMutation(boolean valid) {
        return valid
                || speciesId.m_135827_().equals("jalbelio")
                && Set.of("bee_thaumic_air", "bee_thaumic_fire", "bee_thaumic_water", "bee_thaumic_earth")
                .contains(speciesId.m_135815_());
    }
}
