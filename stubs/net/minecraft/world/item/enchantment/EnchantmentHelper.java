// Stand-in for Minecraft 1.20.1: reads the enchantments of an item stack from its NBT.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistry;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> levels = new HashMap<>();
        ForgeRegistry<Enchantment> registry = ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("enchantment")));
        // Only the Enchantments list is read, so an enchanted book's stored enchantments are
        // missed, unlike vanilla.
        for (Tag entry : stack.m_41783_() == null ? List.<Tag>of() : stack.m_41783_().m_128437_("Enchantments", 10)) {
            levels.put(registry.getValue(new ResourceLocation(((CompoundTag) entry).m_128461_("id"))), (int) ((CompoundTag) entry).m_128448_("lvl"));
        }
        return levels;
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) { return m_44831_(stack).getOrDefault(enchantment, 0); }
}
