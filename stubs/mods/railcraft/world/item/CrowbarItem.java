// Stand-in for Railcraft: the crowbar tool (its attack stats and track and cart interactions are not simulated).
package mods.railcraft.world.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;

public class CrowbarItem extends TieredItem {
    public CrowbarItem(float attackDamage, float attackSpeed, Tier tier, Item.Properties properties) { super(tier, properties); }
}
