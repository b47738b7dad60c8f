/*
 * After each charger tick, looks up the block entity at the position from m_7495_ on the charger's
 * position and, if it is a placed backpack, passes its wrapper to BackpackVisCharging.charge with
 * the charger's consumeVis as the vis source.
 */
package jalbelio.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.WorkbenchChargerBlockEntity;

import jalbelio.compat.backpack.BackpackVisCharging;

/** Lets the workbench charger also charge a placed backpack directly below it. */
@Mixin(value = WorkbenchChargerBlockEntity.class, remap = false)
public abstract class BackpackWorkbenchChargerMixin {
    @Inject(method = "tick", at = @At("RETURN"))
    private void omniverse$chargeBackpack(CallbackInfo ci) {
        WorkbenchChargerBlockEntity charger = (WorkbenchChargerBlockEntity) (Object) this;
        Level level = charger.m_58904_();
        BlockPos below = charger.m_58899_().m_7495_();
        // Stops on a null level, when f_46443_ is set, when m_46805_ is false for that position,
        // or when the block entity there is not a backpack.
        if (level == null || level.f_46443_ || !level.m_46805_(below)
                || !(level.m_7702_(below) instanceof BackpackBlockEntity blockEntity)) return;
        // A false result means nothing was charged, so no change mark or block update follows.
        if (BackpackVisCharging.charge(blockEntity.getBackpackWrapper(), charger::consumeVis, 5)) {
            blockEntity.m_6596_();
            // Old and new state are the same value, so the update signals the change without
            // altering the block.
            level.m_7260_(below, blockEntity.m_58900_(), blockEntity.m_58900_(), 2);
        }
    }
}
