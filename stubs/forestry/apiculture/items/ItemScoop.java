// Stand-in for Forestry: the scoop, a tool for hives.
package forestry.apiculture.items;

import net.minecraft.world.item.Item;

public class ItemScoop extends Item {
    public ItemScoop(int durability) { super(new Item.Properties().m_41503_(durability)); }
}
