// Stand-in for Minecraft 1.20.1: a set of enabled feature flags (the stand-in has no experimental features).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
