// Stand-in for Minecraft 1.20.1: the camera's position and facing.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    public Vec3 m_90583_() { return position; }

    public Quaternionf m_253121_() { return rotation; }

    public void m_90581_(Vec3 position) { this.position = position; }

    /** Yaw and pitch in degrees; a quad in the xy plane turned by the rotation faces the camera. */
    public void m_90572_(float yaw, float pitch) {
        rotation.rotationYXZ((float) Math.toRadians(180f - yaw), (float) Math.toRadians(-pitch), 0f);
    }
}
