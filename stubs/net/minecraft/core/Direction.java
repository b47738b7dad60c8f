// Stand-in for Minecraft 1.20.1: the six block faces with their axes, steps and rotations.
package net.minecraft.core;

import org.joml.Quaternionf;

public enum Direction {
    DOWN(Axis.Y, 0, -1, 0),
    UP(Axis.Y, 0, 1, 0),
    NORTH(Axis.Z, 0, 0, -1),
    SOUTH(Axis.Z, 0, 0, 1),
    WEST(Axis.X, -1, 0, 0),
    EAST(Axis.X, 1, 0, 0);

    private final Axis axis;
    private final Vec3i normal;

    Direction(Axis axis, int x, int y, int z) {
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public static Direction m_122376_(int index) { return values()[Math.abs(index % 6)]; }

    public static Direction m_122364_(double yRot) { return new Direction[] {SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yRot / 90.0 + 0.5) & 3]; }

    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Axis m_122434_() { return axis; }
    public Vec3i m_122436_() { return normal; }
    public int m_122429_() { return normal.m_123341_(); }
    public int m_122430_() { return normal.m_123342_(); }
    public int m_122431_() { return normal.m_123343_(); }
    public String m_122433_() { return name().toLowerCase(java.util.Locale.ROOT); }

    public Quaternionf m_253075_() {
        float half = (float) Math.PI / 2;
        return switch (this) {
            case DOWN -> new Quaternionf().rotationX((float) Math.PI);
            case UP -> new Quaternionf();
            case NORTH -> new Quaternionf().rotationXYZ(half, 0, (float) Math.PI);
            case SOUTH -> new Quaternionf().rotationX(half);
            case WEST -> new Quaternionf().rotationXYZ(half, 0, half);
            case EAST -> new Quaternionf().rotationXYZ(half, 0, -half);
        };
    }

    @Override public String toString() { return m_122433_(); }

    public enum Axis {
        X, Y, Z;

        public boolean m_122479_() { return this != Y; }
        public int m_7863_(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
        public double m_6150_(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
    }
}
