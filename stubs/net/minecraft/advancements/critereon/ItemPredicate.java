// Stand-in for Minecraft 1.20.1: matches item stacks by their enchantments (read from the stack's NBT).
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class ItemPredicate {
    private final List<EnchantmentPredicate> enchantments;

    private ItemPredicate(List<EnchantmentPredicate> enchantments) { this.enchantments = enchantments; }

    /**
     * Only enchantments are checked here; Minecraft's predicate also checks item, count,
     * durability, potion and NBT.
     */
    public boolean m_45049_(ItemStack stack) {
        Map<Enchantment, Integer> levels = EnchantmentHelper.m_44831_(stack);
        return enchantments.stream().allMatch(predicate -> predicate.m_30476_(levels));
    }

    public static class Builder {
        private final List<EnchantmentPredicate> enchantments = new ArrayList<>();

        public static Builder m_45068_() { return new Builder(); }
        public Builder m_45071_(EnchantmentPredicate enchantment) { enchantments.add(enchantment); return this; }
        public ItemPredicate m_45077_() { return new ItemPredicate(List.copyOf(enchantments)); }
    }
}
