// Stand-in for Minecraft 1.20.1: the vanilla enchantments the mod names, registered under minecraft: ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public final class Enchantments {
    public static final Enchantment f_44985_ = register("silk_touch");
    public static final Enchantment f_44987_ = register("fortune");

    private Enchantments() {
    }

    private static Enchantment register(String name) {
        // These are plain Enchantment objects, not Minecraft's own subclasses with rarity, slots
        // and level range.
        Enchantment enchantment = new Enchantment();
        ForgeRegistry.<Enchantment>of(ResourceKey.m_135788_(new ResourceLocation("enchantment"))).register("minecraft:" + name, enchantment);
        return enchantment;
    }
}
