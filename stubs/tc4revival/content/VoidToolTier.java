// Stand-in for TC4 revival: the void metal tool tier.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum VoidToolTier implements Tier {
    INSTANCE;

    public int m_6609_() { return 150; }
    public int m_6601_() { return 10; }
    public int m_6604_() { return 4; }
    public Ingredient m_6282_() { return Ingredient.m_43927_(new ItemStack(TCItems.material(MaterialType.VOID))); }
}
