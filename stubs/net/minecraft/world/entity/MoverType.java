// Stand-in for Minecraft 1.20.1: what causes an entity move.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
