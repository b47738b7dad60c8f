// Stand-in for Minecraft 1.20.1: the stack of pose and normal matrices renderers push, transform and pop.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85836_() {
        Pose last = m_85850_();
        poses.addLast(new Pose(new Matrix4f(last.m_252922_()), new Matrix3f(last.m_252943_())));
    }

    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.removeLast();
    }

    public Pose m_85850_() { return poses.getLast(); }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    public void m_252880_(float x, float y, float z) { m_85850_().m_252922_().translate(x, y, z); }

    public void m_85841_(float x, float y, float z) {
        Pose last = m_85850_();
        last.m_252922_().scale(x, y, z);
        // Minecraft skips the normal matrix on positive uniform scales and cube-root-normalizes
        // the inverses; this stub applies plain inverses unless a factor is zero.
        if (x != 0 && y != 0 && z != 0) last.m_252943_().scale(1f / x, 1f / y, 1f / z);
    }

    public void m_252781_(Quaternionf rotation) {
        Pose last = m_85850_();
        last.m_252922_().rotate(rotation);
        last.m_252943_().rotate(rotation);
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() { return pose; }

        public Matrix3f m_252943_() { return normal; }
    }
}
