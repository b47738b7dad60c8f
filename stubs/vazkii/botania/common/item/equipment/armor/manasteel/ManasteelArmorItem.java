// Stand-in for Botania: manasteel armor, with the armor-set check the other Botania armors share.
package vazkii.botania.common.item.equipment.armor.manasteel;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class ManasteelArmorItem extends ArmorItem {
    public ManasteelArmorItem(ArmorItem.Type type, Item.Properties properties) { this(Material.MANASTEEL, type, properties); }
    protected ManasteelArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) { super(material, type, properties); }

    public boolean hasArmorSet(Player player) {
        for (ArmorItem.Type piece : ArmorItem.Type.values()) if (!hasArmorSetItem(player, piece.m_266308_())) return false;
        return true;
    }

    /** Whether the player wears, in that slot, Botania's own piece of this material (another mod's subclass is not one). */
    public boolean hasArmorSetItem(Player player, EquipmentSlot slot) {
        return player.m_6844_(slot).m_41720_() instanceof ManasteelArmorItem armor && armor.m_40401_() == m_40401_()
                && armor.getClass().getName().startsWith("vazkii.botania.");
    }

    public enum Material implements ArmorMaterial {
        MANASTEEL(16, 2, 6, 5, 2), TERRASTEEL(34, 3, 8, 6, 3), ELEMENTIUM(18, 2, 6, 5, 2);

        private static final int[] BASE_DURABILITY = { 11, 16, 15, 13 };
        private final int durability;
        private final int[] defense;

        Material(int durability, int... defense) {
            this.durability = durability;
            this.defense = defense;
        }

        @Override public int m_7366_(ArmorItem.Type type) { return defense[type.ordinal()]; }

        @Override public int m_266425_(ArmorItem.Type type) { return BASE_DURABILITY[type.ordinal()] * durability; }
    }
}
