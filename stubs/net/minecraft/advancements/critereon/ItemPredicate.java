// Stand-in for Minecraft 1.20.1: matches item stacks by their enchantments (read from the stack's NBT).
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistry;

public class ItemPredicate {
    private final List<EnchantmentPredicate> enchantments;

    private ItemPredicate(List<EnchantmentPredicate> enchantments) { this.enchantments = enchantments; }

    public boolean m_45049_(ItemStack stack) {
        Map<Enchantment, Integer> levels = new HashMap<>();
        ForgeRegistry<Enchantment> registry = ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("enchantment")));
        for (Tag entry : stack.m_41783_() == null ? List.<Tag>of() : stack.m_41783_().m_128437_("Enchantments", 10)) {
            levels.put(registry.getValue(new ResourceLocation(((CompoundTag) entry).m_128461_("id"))), (int) ((CompoundTag) entry).m_128448_("lvl"));
        }
        return enchantments.stream().allMatch(predicate -> predicate.m_30476_(levels));
    }

    public static class Builder {
        private final List<EnchantmentPredicate> enchantments = new ArrayList<>();

        public static Builder m_45068_() { return new Builder(); }
        public Builder m_45071_(EnchantmentPredicate enchantment) { enchantments.add(enchantment); return this; }
        public ItemPredicate m_45077_() { return new ItemPredicate(List.copyOf(enchantments)); }
    }
}
