// Stand-in for Botania: elementium armor; a set is four pieces of its material.
package vazkii.botania.common.item.equipment.armor.elementium;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

import vazkii.botania.common.item.equipment.armor.manasteel.ManasteelArmorItem;

public class ElementiumArmorItem extends ManasteelArmorItem {
    public ElementiumArmorItem(ArmorItem.Type type, Item.Properties properties) { super(Material.ELEMENTIUM, type, properties); }

    @Override
    public boolean hasArmorSetItem(Player player, EquipmentSlot slot) { return super.hasArmorSetItem(player, slot); }
}
