// Stand-in for Minecraft 1.20.1: a vertex layout, known by name, and how vertices make primitives.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    /**
     * Only QUADS here; Minecraft's Mode also has line and triangle modes.
     */
    public enum Mode { QUADS }

    private final String name;

    VertexFormat(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
