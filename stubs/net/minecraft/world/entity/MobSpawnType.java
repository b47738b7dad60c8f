// Stand-in for Minecraft 1.20.1: the reasons a mob spawns.
package net.minecraft.world.entity;

public enum MobSpawnType {
    MOB_SUMMONED, TRIGGERED
}
