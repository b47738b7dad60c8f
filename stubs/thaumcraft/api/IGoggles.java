// Stand-in for TC4 revival API: headgear that reveals nodes and aspect popups.
package thaumcraft.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGoggles {
    boolean showNodes(ItemStack stack, LivingEntity wearer);
    boolean showIngamePopups(ItemStack stack, LivingEntity wearer);
}
