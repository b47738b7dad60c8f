// Stand-in for Minecraft 1.20.1: the client's options as far as they are read (jump key, particle level).
package net.minecraft.client;

public class Options {
    public enum ParticleStatus { ALL, DECREASED, MINIMAL }

    public final KeyMapping f_92089_ = new KeyMapping();
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<ParticleStatus> m_231929_() { return particles; }

    public static class KeyMapping {
        private boolean down;

        public boolean m_90857_() { return down; }

        public void m_7249_(boolean down) { this.down = down; }
    }

    public static class OptionInstance<T> {
        private T value;

        OptionInstance(T value) { this.value = value; }

        public T m_231551_() { return value; }

        public void m_231514_(T value) { this.value = value; }
    }
}
