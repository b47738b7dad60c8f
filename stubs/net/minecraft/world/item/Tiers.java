// Stand-in for Minecraft 1.20.1: the vanilla tool tiers the mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public enum Tiers implements Tier {
    /**
     * Only DIAMOND exists here, of vanilla's six tiers; mining speed and attack bonus are left
     * out.
     */
    DIAMOND(3, 1561, 10, "minecraft:diamond");

    private final int level;
    private final int uses;
    private final int enchantmentValue;
    private final ResourceLocation repairItem;

    Tiers(int level, int uses, int enchantmentValue, String repairItem) {
        this.level = level;
        this.uses = uses;
        this.enchantmentValue = enchantmentValue;
        this.repairItem = new ResourceLocation(repairItem);
    }

    @Override public int m_6609_() { return uses; }
    @Override public int m_6601_() { return enchantmentValue; }
    @Override public int m_6604_() { return level; }
    @Override public Ingredient m_6282_() { return Ingredient.m_43929_(ForgeRegistries.ITEMS.getValue(repairItem)); }
}
