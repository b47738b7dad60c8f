// Stand-in for Minecraft 1.20.1: a recipe matched against a container.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_5874_(C container, RegistryAccess registryAccess);

    boolean m_8004_(int width, int height);

    ItemStack m_8043_(RegistryAccess registryAccess);

    ResourceLocation m_6423_();

    RecipeSerializer<?> m_7707_();

    RecipeType<?> m_6671_();

    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> remainders = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < remainders.size(); i++) {
            ItemStack input = container.m_8020_(i);
            if (input.hasCraftingRemainingItem()) remainders.set(i, input.getCraftingRemainingItem());
        }
        return remainders;
    }

    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); }

    default boolean m_5598_() { return false; }

    default String m_6076_() { return ""; }
}
