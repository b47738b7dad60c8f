// Stand-in for Minecraft 1.20.1: an effect with duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }

    public boolean m_19558_(MobEffectInstance other) {
        boolean longer = duration != -1 && (other.duration == -1 || other.duration > duration);
        // A weaker but longer effect is simply dropped in this stub. Minecraft keeps it hidden and
        // resumes it when the stronger one runs out.
        if (other.amplifier < amplifier || other.amplifier == amplifier && !longer) return false;
        amplifier = other.amplifier;
        duration = other.duration;
        return true;
    }

    public boolean m_19552_(LivingEntity entity, Runnable onExpired) {
        if (duration == 0) return false;
        if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
        if (duration > 0 && --duration == 0) onExpired.run();
        return duration != 0;
    }
}
