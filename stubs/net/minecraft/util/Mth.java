// Stand-in for Minecraft 1.20.1: the game's math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /**
     * Exact Math.sin and Math.cos are used here, whereas the game reads a lookup table, so results
     * can differ slightly.
     */
    public static float m_14031_(float angle) { return (float) Math.sin(angle); }
    public static float m_14089_(float angle) { return (float) Math.cos(angle); }
    public static int m_14143_(float value) { return (int) Math.floor(value); }
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static double m_14008_(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static float m_14189_(float delta, float start, float end) { return start + delta * m_14177_(end - start); }

    public static float m_14148_(float current, float target, float step) { return current + m_14036_(m_14177_(target - current), -step, step); }
}
