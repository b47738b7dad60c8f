// Stand-in for Forge 47: an item's client-side rendering hooks, handed out by the item's initializeClient.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /** The renderer for items drawn by code; null draws the item's model. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
