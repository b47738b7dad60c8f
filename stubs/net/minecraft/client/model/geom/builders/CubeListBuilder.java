// Stand-in for Minecraft 1.20.1: the boxes a model part is made of, with their texture offsets.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    /** Each box, made once the texture size is known. */
    final List<BiFunction<Integer, Integer, ModelPart.Cube>> boxes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        int u = this.u, v = this.v;
        boxes.add((textureWidth, textureHeight) -> new ModelPart.Cube(u, v, x, y, z, width, height, depth, textureWidth, textureHeight));
        return this;
    }
}
