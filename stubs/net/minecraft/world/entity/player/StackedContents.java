// Stand-in for Minecraft 1.20.1: stacking index of items.
package net.minecraft.world.entity.player;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Ids follow first-seen order here, not Minecraft's item registry ids.
 */
public class StackedContents {
    private static final Map<Item, Integer> IDS = new IdentityHashMap<>();

    public static synchronized int m_36496_(ItemStack stack) {
        return IDS.computeIfAbsent(stack.m_41720_(), item -> IDS.size());
    }
}
