// Stand-in for TC4 revival: the thaumium tool tier.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum ThaumiumToolTier implements Tier {
    INSTANCE;

    public int m_6609_() { return 500; }
    public int m_6601_() { return 22; }
    public int m_6604_() { return 3; }
    public Ingredient m_6282_() { return Ingredient.m_43927_(new ItemStack(TCItems.material(MaterialType.THAUMIUM))); }
}
