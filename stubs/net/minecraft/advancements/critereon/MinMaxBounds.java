// Stand-in for Minecraft 1.20.1: an optional number range for predicates.
package net.minecraft.advancements.critereon;

public abstract class MinMaxBounds<T extends Number> {
    public static class Ints extends MinMaxBounds<Integer> {
        private final int min;

        private Ints(int min) { this.min = min; }

        public static Ints m_55386_(int min) { return new Ints(min); }
        public boolean m_55390_(int value) { return value >= min; }
    }
}
