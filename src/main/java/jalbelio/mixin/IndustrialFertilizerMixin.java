/*
 * Takes over the Industrial Foregoing plant fertilizer's work step when the pointed block is a
 * MagicalSaplingBlock, or a ManaPodBlock with AGE below 7. It needs the INDUSTRIAL group, a
 * ServerLevel, a loaded position, energy for powerPerOperation, a non-empty fertilizer slot and
 * IndustrialForegoingCompat.allowed. If any of these fails, the original work runs. Otherwise it
 * grows the sapling or pod and advances the pointer. It consumes one fertilizer and charges energy
 * only when the block state changed.
 */
package jalbelio.mixin;

import com.buuz135.industrial.block.agriculturehusbandry.tile.PlantFertilizerTile;
import com.buuz135.industrial.block.tile.IndustrialWorkingTile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.MagicalSaplingBlock;
import tc4revival.content.ManaPodBlock;
import tc4revival.content.ManaPodBlockEntity;

import jalbelio.FutureFeatures;
import jalbelio.compat.IndustrialForegoingCompat;

@Mixin(value = PlantFertilizerTile.class, remap = false)
public abstract class IndustrialFertilizerMixin {
    /**
     * Shadows the tile's energy cost per operation. It is used both for the energy check and for
     * the amount charged.
     */
    @Shadow private int powerPerOperation;

    // Lets the plant fertilizer grow magical saplings and unripe mana pods.
    @Inject(method = "work", at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$growMagic(CallbackInfoReturnable<IndustrialWorkingTile.WorkAction> cir) {
        if (!FutureFeatures.Group.INDUSTRIAL.enabled()) return;
        PlantFertilizerTile self = (PlantFertilizerTile)(Object)this;
        BlockPos pos = self.getPointedBlockPos();
        if (!(self.m_58904_() instanceof ServerLevel level) || !self.isLoaded(pos) || !self.hasEnergy(this.powerPerOperation)) return;
        BlockState state = level.m_8055_(pos);
        // Any other block, or a pod whose AGE is 7 or more, leaves the original work untouched.
        if (!(state.m_60734_() instanceof MagicalSaplingBlock)
                && (!(state.m_60734_() instanceof ManaPodBlock) || state.m_61143_(ManaPodBlock.AGE) >= 7)) return;

        ItemStack fertilizer = ItemStack.f_41583_;
        // Takes the first non-empty slot. If all slots are empty, fertilizer stays f_41583_ and
        // the check below returns.
        for (int slot = 0; slot < self.fertilizer.getSlots(); slot++) {
            if (!self.fertilizer.getStackInSlot(slot).m_41619_()) {
                fertilizer = self.fertilizer.getStackInSlot(slot);
                break;
            }
        }
        if (fertilizer.m_41619_() || !IndustrialForegoingCompat.allowed(level, pos)) return;

        if (state.m_60734_() instanceof MagicalSaplingBlock growable) growable.growTree(state, level, pos, level.f_46441_);
        else if (level.m_7702_(pos) instanceof ManaPodBlockEntity pod) pod.grow();
        // States before and after are compared, so a growth attempt that leaves the state equal
        // costs neither fertilizer nor energy.
        boolean changed = !level.m_8055_(pos).equals(state);
        if (changed) fertilizer.m_41774_(1);
        self.increasePointer();
        // The pointer advances whether or not growth happened. The WorkAction gets 0.5f and an
        // energy amount of zero when nothing changed.
        cir.setReturnValue(self.new WorkAction(0.5f, changed ? this.powerPerOperation : 0));
    }
}
