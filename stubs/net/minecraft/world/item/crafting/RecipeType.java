// Stand-in for Minecraft 1.20.1: a kind of recipe, registered by id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public interface RecipeType<T extends Recipe<?>> {
    /**
     * Only crafting is registered here; vanilla also has smelting, stonecutting, smithing and
     * others.
     */
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");

    static <T extends Recipe<?>> RecipeType<T> m_44119_(String name) {
        RecipeType<T> type = new RecipeType<>() {
            @Override public String toString() { return name; }
        };
        ForgeRegistry.<RecipeType<?>>of(ResourceKey.m_135788_(new ResourceLocation("recipe_type"))).register("minecraft:" + name, type);
        return type;
    }
}
