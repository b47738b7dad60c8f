// Stand-in for Minecraft 1.20.1: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundEvents {
    public static final SoundEvent f_11687_ = register("entity.arrow.shoot");
    public static final SoundEvent f_11841_ = register("item.crossbow.loading_end");
    public static final SoundEvent f_11893_ = register("entity.ender_dragon.flap");
    public static final SoundEvent f_11917_ = register("entity.generic.splash");
    public static final SoundEvent f_11919_ = register("entity.ghast.ambient");
    public static final SoundEvent f_12009_ = register("entity.item_frame.place");
    public static final SoundEvent f_12473_ = register("entity.snowball.throw");
    public static final SoundEvent f_12622_ = register("entity.wolf.growl");
    public static final SoundEvent f_144048_ = register("block.amethyst_cluster.place");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation(name));
        ForgeRegistries.SOUND_EVENTS.register(sound.m_11660_(), sound);
        return sound;
    }
}
