// Stand-in for Forestry: an apiary frame item.
package forestry.api.apiculture.hives;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;

import net.minecraft.world.item.ItemStack;

public interface IHiveFrame {
    ItemStack frameUsed(IBeeHousing housing, ItemStack frame, int wear);
    IBeeModifier getBeeModifier(ItemStack frame);
}
