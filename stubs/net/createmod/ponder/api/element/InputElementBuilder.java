// Stand-in for Ponder: an input hint of a scene.
package net.createmod.ponder.api.element;

import net.minecraft.world.item.ItemStack;

public class InputElementBuilder {
    public boolean rightClick, sneaking;
    public ItemStack item;

    public InputElementBuilder rightClick() { rightClick = true; return this; }
    public InputElementBuilder withItem(ItemStack stack) { item = stack; return this; }
    public InputElementBuilder whileSneaking() { sneaking = true; return this; }
}
