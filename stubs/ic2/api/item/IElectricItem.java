// Stand-in for IC2: an item that stores EU.
package ic2.api.item;

import net.minecraft.world.item.ItemStack;

public interface IElectricItem {
    boolean canProvideEnergy(ItemStack stack);

    double getMaxCharge(ItemStack stack);

    int getTier(ItemStack stack);

    double getTransferLimit(ItemStack stack);
}
