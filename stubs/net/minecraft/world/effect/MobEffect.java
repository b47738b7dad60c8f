// Stand-in for Minecraft 1.20.1: a status effect (regeneration heals).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class MobEffect {
    private final MobEffectCategory category;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public MobEffectCategory m_19483_() { return category; }
    /**
     * Only regeneration acts in this stub, while in Minecraft poison, wither and others act too.
     */
    public void m_6742_(LivingEntity entity, int amplifier) { if (this == MobEffects.f_19605_) entity.m_5634_(1.0F); }
    public boolean m_6584_(int duration, int amplifier) { return this == MobEffects.f_19605_ && duration % Math.max(1, 50 >> amplifier) == 0; }
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) { }
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) { }
}
