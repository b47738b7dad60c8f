// Stand-in for Minecraft 1.20.1: the sounds a block makes (only the place sound is kept).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56736_ = of("wood");
    public static final SoundType f_56742_ = of("stone");
    public static final SoundType f_56743_ = of("metal");
    public static final SoundType f_154654_ = of("amethyst_cluster");
    private final SoundEvent placeSound;

    private SoundType(SoundEvent placeSound) { this.placeSound = placeSound; }

    private static SoundType of(String name) { return new SoundType(SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + name + ".place"))); }

    public SoundEvent m_56777_() { return placeSound; }
}
