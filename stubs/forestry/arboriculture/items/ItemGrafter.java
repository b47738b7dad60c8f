// Stand-in for Forestry: the grafter, a tool for leaves.
package forestry.arboriculture.items;

import net.minecraft.world.item.Item;

public class ItemGrafter extends Item {
    public ItemGrafter(int durability) { super(new Item.Properties().m_41503_(durability)); }
}
