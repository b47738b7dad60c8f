package jalbelio.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import tc4revival.content.AlchemyFurnaceBlockEntity;

import jalbelio.FutureFeatures;
import jalbelio.compat.ExternalHeatReceiver;

/** Lets external heat sources stoke the alchemical furnace. */
@Mixin(value = AlchemyFurnaceBlockEntity.class, remap = false)
public abstract class AlchemyHeatMixin implements ExternalHeatReceiver {
    @Shadow private int burn;
    @Shadow private int currentBurn;
    @Shadow protected abstract boolean canSmelt();
    @Shadow protected abstract void changed();

    @Override public int omniverse$heat(int available, int energy, boolean ignoreInventory) {
        // With the feature disabled, no heat is ever taken, so the source keeps all of it.
        if (!FutureFeatures.Group.EXTERNAL_HEAT.enabled()) return 0;
        AlchemyFurnaceBlockEntity furnace = (AlchemyFurnaceBlockEntity) (Object) this;
        if (furnace.m_58904_() == null || furnace.m_58904_().f_46443_ || furnace.m_58901_()
                || available <= 0 || burn >= 200 || !ignoreInventory && !canSmelt()) return 0;
        // Energy below 1 counts as 1, so the division never fails. Example: available 10, energy
        // 3, burn 198 gives min(4, 2, 3) = 2 burn, returning 6.
        int unit = Math.max(1, energy);
        // At most 4 burn per call, limited by the room left below 200 and by what the source can pay.
        int consumed = Math.min(Math.min(4, 200 - burn), available / unit);
        // Zero when available is below one unit.
        if (consumed <= 0) return 0;
        burn += consumed;
        currentBurn = Math.max(currentBurn, burn);
        changed();
        return consumed * unit;
    }
}
