// Stand-in for Minecraft 1.20.1: a vertex buffer; it keeps every finished vertex so the drawing can be read.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each finished vertex as a record in a list, where Minecraft's BufferBuilder writes bytes
 * into a native buffer laid out by its vertex format.
 */
public class BufferBuilder implements VertexConsumer {
    /** color is ARGB. */
    public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light,
            float normalX, float normalY, float normalZ) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, normalX, normalY, normalZ;
    private int color = -1, overlay, light;

    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        return this;
    }

    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        color = (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public VertexConsumer m_86008_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    public VertexConsumer m_5601_(float x, float y, float z) {
        normalX = x;
        normalY = y;
        normalZ = z;
        return this;
    }

    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, color, u, v, overlay, light, normalX, normalY, normalZ));
        color = -1;
    }
}
