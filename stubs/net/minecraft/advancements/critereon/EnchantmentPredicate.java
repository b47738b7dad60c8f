// Stand-in for Minecraft 1.20.1: matches an enchantment within a level range.
package net.minecraft.advancements.critereon;

import java.util.Map;

import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantmentPredicate {
    private final Enchantment enchantment;
    private final MinMaxBounds.Ints level;

    public EnchantmentPredicate(Enchantment enchantment, MinMaxBounds.Ints level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    /**
     * A null enchantment never means any enchantment here, unlike Minecraft.
     */
    public boolean m_30476_(Map<Enchantment, Integer> enchantments) { return enchantments.containsKey(enchantment) && level.m_55390_(enchantments.get(enchantment)); }
}
