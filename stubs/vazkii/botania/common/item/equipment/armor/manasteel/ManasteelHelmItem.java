// Stand-in for Botania: the manasteel helmet.
package vazkii.botania.common.item.equipment.armor.manasteel;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public class ManasteelHelmItem extends ManasteelArmorItem {
    public ManasteelHelmItem(Item.Properties properties) { super(ArmorItem.Type.HELMET, properties); }
}
