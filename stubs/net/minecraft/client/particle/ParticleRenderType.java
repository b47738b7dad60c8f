// Stand-in for Minecraft 1.20.1: how a particle's sheet is drawn.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /** Drawn by the particle itself. */
    ParticleRenderType f_107433_ = new ParticleRenderType() {
        @Override
        public String toString() { return "CUSTOM"; }
    };
}
