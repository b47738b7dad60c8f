// Stand-in for TC4 revival: primal arrows.
package tc4revival.content;

import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;

public class PrimalArrowItem extends ArrowItem {
    public PrimalArrowItem() { super(new Item.Properties()); }
}
