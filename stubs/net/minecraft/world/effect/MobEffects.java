// Stand-in for Minecraft 1.20.1: the vanilla effects the mod uses.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public final class MobEffects {
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL, 3402751);
    public static final MobEffect f_19598_ = register("haste", MobEffectCategory.BENEFICIAL, 14270531);
    public static final MobEffect f_19603_ = register("jump_boost", MobEffectCategory.BENEFICIAL, 16646020);
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL, 13458603);
    public static final MobEffect f_19614_ = register("poison", MobEffectCategory.HARMFUL, 5149489);
    public static final MobEffect f_19617_ = register("absorption", MobEffectCategory.BENEFICIAL, 2445989);

    private MobEffects() {
    }

    private static MobEffect register(String name, MobEffectCategory category, int color) {
        // No attribute modifiers are attached, unlike the game's speed and haste, which change
        // movement and attack speed.
        MobEffect effect = new MobEffect(category, color);
        ForgeRegistry.<MobEffect>of(ResourceKey.m_135788_(new ResourceLocation("mob_effect"))).register("minecraft:" + name, effect);
        return effect;
    }
}
