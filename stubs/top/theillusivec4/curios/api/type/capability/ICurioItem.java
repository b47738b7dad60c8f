// Stand-in for Curios: an item that can be worn in curio slots.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    default boolean canEquipFromUse(SlotContext context, ItemStack stack) { return false; }
}
