// Stand-in for Minecraft 1.20.1: a baked model part: boxes of textured quads, a pose and child parts.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        if (!children.containsKey(name)) throw new NoSuchElementException("Can't find part " + name);
        return children.get(name);
    }

    public void m_171322_(PartPose pose) {
        f_104200_ = pose.x();
        f_104201_ = pose.y();
        f_104202_ = pose.z();
        f_104203_ = pose.xRot();
        f_104204_ = pose.yRot();
        f_104205_ = pose.zRot();
    }

    /** Offsets are in pixels, sixteen to the block. */
    public void m_104301_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!f_104207_) return;
        pose.m_85836_();
        pose.m_252880_(f_104200_ / 16f, f_104201_ / 16f, f_104202_ / 16f);
        pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        for (Cube cube : cubes) cube.render(pose.m_85850_(), buffer, light, overlay, red, green, blue, alpha);
        for (ModelPart child : children.values()) child.m_104301_(pose, buffer, light, overlay, red, green, blue, alpha);
        pose.m_85849_();
    }

    /** A box unwrapped the usual way: top and bottom above, the four sides in a row below. */
    public static final class Cube {
        /** Per face: four corners (bit 1 max x, 2 max y, 4 max z) wound outwards, the normal, texture columns and rows. */
        private static final int[][] FACES = {{0, 4, 6, 2, -1, 0, 0, 0, 1, 1, 2}, {1, 0, 2, 3, 0, 0, -1, 1, 2, 1, 2},
                {5, 1, 3, 7, 1, 0, 0, 2, 3, 1, 2}, {4, 5, 7, 6, 0, 0, 1, 3, 4, 1, 2}, {5, 4, 0, 1, 0, -1, 0, 1, 2, 0, 1},
                {3, 2, 6, 7, 0, 1, 0, 2, 3, 0, 1}};
        private final float[] min, max, columns, rows;

        /**
         * Takes no grow amount and no mirror flag, so boxes are never inflated or mirrored, unlike
         * vanilla's cube.
         */
        public Cube(int u, int v, float x, float y, float z, float width, float height, float depth, float textureWidth, float textureHeight) {
            min = new float[] {x, y, z};
            max = new float[] {x + width, y + height, z + depth};
            columns = new float[] {u, u + depth, u + depth + width, u + 2 * depth + width, u + 2 * (depth + width)};
            rows = new float[] {v, v + depth, v + depth + height};
            for (int i = 0; i < 5; i++) columns[i] /= textureWidth;
            for (int i = 0; i < 3; i++) rows[i] /= textureHeight;
        }

        void render(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
            for (int[] face : FACES) {
                for (int i = 0; i < 4; i++) {
                    int corner = face[i];
                    buffer.m_252986_(pose.m_252922_(), ((corner & 1) == 0 ? min[0] : max[0]) / 16f,
                            ((corner & 2) == 0 ? min[1] : max[1]) / 16f, ((corner & 4) == 0 ? min[2] : max[2]) / 16f)
                            .m_85950_(red, green, blue, alpha).m_7421_(columns[face[i == 1 || i == 2 ? 7 : 8]], rows[face[i < 2 ? 9 : 10]])
                            .m_86008_(overlay).m_85969_(light).m_252939_(pose.m_252943_(), face[4], face[5], face[6]).m_5752_();
                }
            }
        }
    }
}
