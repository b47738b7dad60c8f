// Stand-in for Botania: terrasteel armor; a set is four pieces of its material.
package vazkii.botania.common.item.equipment.armor.terrasteel;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

import vazkii.botania.common.item.equipment.armor.manasteel.ManasteelArmorItem;

public class TerrasteelArmorItem extends ManasteelArmorItem {
    public TerrasteelArmorItem(ArmorItem.Type type, Item.Properties properties) { super(Material.TERRASTEEL, type, properties); }

    @Override
    public boolean hasArmorSetItem(Player player, EquipmentSlot slot) { return super.hasArmorSetItem(player, slot); }
}
