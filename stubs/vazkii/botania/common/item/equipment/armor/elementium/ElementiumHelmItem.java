// Stand-in for Botania: the elementium helmet.
package vazkii.botania.common.item.equipment.armor.elementium;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public class ElementiumHelmItem extends ElementiumArmorItem {
    public ElementiumHelmItem(Item.Properties properties) { super(ArmorItem.Type.HELMET, properties); }
}
