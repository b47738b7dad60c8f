/*
 * Extends the Modular Machinery controller's hatch scan so a machine's aspect ports are found as
 * well.
 */
package jalbelio.mixin;

import com.reborn.modularmachinery.block.MachineControllerBlockEntity;
import com.reborn.modularmachinery.machine.HatchCollection;
import com.reborn.modularmachinery.machine.MachineDefinition;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jalbelio.compat.machinery.MachineAspectPorts;

// Adds the machine's aspect ports to the hatches the controller collected.
@Mixin(value = MachineControllerBlockEntity.class, remap = false)
public abstract class MachineryPortsMixin {

    @Inject(method = "collectHatches", at = @At("RETURN"))
    private void omniverse$ports(Level level, BlockPos pos, MachineDefinition machine,
                                 CallbackInfoReturnable<HatchCollection> cir) {
        // The return value is never replaced, so whatever collect contributes has to go into the
        // same HatchCollection object the original returned.
        MachineAspectPorts.collect(cir.getReturnValue(), level, pos, machine);
    }
}
