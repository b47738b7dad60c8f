// Stand-in for Minecraft 1.20.1: a player's item cooldowns in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public void m_41524_(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }
    public boolean m_41519_(Item item) { return endTicks.getOrDefault(item, 0) > tickCount; }
    /**
     * Unlike Minecraft, ticking never drops expired entries.
     */
    public void m_41518_() { tickCount++; }
}
