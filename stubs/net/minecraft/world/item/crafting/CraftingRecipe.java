// Stand-in for Minecraft 1.20.1: a recipe of the crafting table.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    CraftingBookCategory m_245232_();

    @Override default RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
}
