// Stand-in for Minecraft 1.20.1: the vanilla particle types the mod names.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123796_ = new SimpleParticleType();
    public static final SimpleParticleType f_123771_ = new SimpleParticleType();
    public static final SimpleParticleType f_175821_ = new SimpleParticleType();

    private ParticleTypes() {
    }
}
