// Stand-in for Forestry: an apiary's bee slots plus its frames.
package forestry.apiculture.inventory;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.hives.IHiveFrame;

import java.util.Collection;

import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;

public interface IApiaryInventory extends IBeeHousingInventory {
    Collection<Tuple<IHiveFrame, ItemStack>> getFrames();

    void wearOutFrames(IBeeHousing housing, int amount);
}
