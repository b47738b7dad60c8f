// Stand-in for Minecraft 1.20.1: a registered enchantment (stored on stacks by id and level).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
