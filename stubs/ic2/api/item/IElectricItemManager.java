// Stand-in for IC2: discharges electric items.
package ic2.api.item;

import net.minecraft.world.item.ItemStack;

public interface IElectricItemManager {
    double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate);

    double getCharge(ItemStack stack);
}
