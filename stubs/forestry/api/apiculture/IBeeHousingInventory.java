// Stand-in for Forestry: a housing's bee slots.
package forestry.api.apiculture;

import net.minecraft.world.item.ItemStack;

public interface IBeeHousingInventory {
    ItemStack getQueen();
    ItemStack getDrone();
    void setQueen(ItemStack stack);
    void setDrone(ItemStack stack);
    boolean addProduct(ItemStack product, boolean all);
}
