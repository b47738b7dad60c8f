// Stand-in for Botania: the base of Botania's baubles, worn in Curios slots.
package vazkii.botania.common.item.equipment.bauble;

import net.minecraft.world.item.Item;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class BaubleItem extends Item implements ICurioItem {
    public BaubleItem(Item.Properties properties) { super(properties.m_41487_(1)); }
}
