// Stand-in for Forge 47: edit a creative tab's entries.
package net.minecraftforge.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final Map<ItemStack, CreativeModeTab.TabVisibility> entries;

    /** {@code entries}: the tab's own mutable map. */
    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey,
            Map<ItemStack, CreativeModeTab.TabVisibility> entries) {
        // Ignores tab and tabKey, which Forge exposes through getTab and getTabKey.
        this.entries = entries;
    }

    public Set<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> getEntries() { return entries.entrySet(); }
}
