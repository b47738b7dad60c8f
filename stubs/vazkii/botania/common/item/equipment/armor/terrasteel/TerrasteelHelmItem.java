// Stand-in for Botania: the terrasteel helmet.
package vazkii.botania.common.item.equipment.armor.terrasteel;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public class TerrasteelHelmItem extends TerrasteelArmorItem {
    public TerrasteelHelmItem(Item.Properties properties) { super(ArmorItem.Type.HELMET, properties); }
}
