// Stand-in for TC4 revival API: scribing tools holding research ink.
package thaumcraft.api;

import net.minecraft.world.item.ItemStack;

public interface IScribeTools {
    int getInk(ItemStack stack);
    void setInk(ItemStack stack, int ink);
}
