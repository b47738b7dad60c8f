// Stand-in for Minecraft 1.20.1: where a widget tells the narrator what to say (nothing is narrated here).
package net.minecraft.client.gui.narration;

/**
 * This interface has no methods here, while Minecraft's takes narration entries.
 */
public interface NarrationElementOutput {}
