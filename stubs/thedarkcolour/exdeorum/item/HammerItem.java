// Stand-in for Ex Deorum: the hammer (its crushing is not simulated).
package thedarkcolour.exdeorum.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;

public class HammerItem extends TieredItem {
    public HammerItem(Tier tier, Item.Properties properties) { super(tier, properties); }
}
