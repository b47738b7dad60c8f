// Stand-in for TC4 revival API: the legacy base of wand foci.
package thaumcraft.api.wands;

import net.minecraft.world.item.Item;

import tc4revival.content.WandFocusItem;

public abstract class ItemFocusBasic extends WandFocusItem {
    public ItemFocusBasic() { super(new Item.Properties().m_41487_(1)); }
}
