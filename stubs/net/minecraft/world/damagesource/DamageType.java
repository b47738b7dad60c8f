// Stand-in for Minecraft 1.20.1: a kind of damage (registry entry of minecraft:damage_type).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
