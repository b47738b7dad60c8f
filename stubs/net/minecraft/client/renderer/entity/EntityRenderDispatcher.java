// Stand-in for Minecraft 1.20.1: the entity render dispatcher's camera, which billboards face.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

import net.minecraft.client.Camera;

public class EntityRenderDispatcher {
    public final Camera f_114358_;

    public EntityRenderDispatcher(Camera camera) { f_114358_ = camera; }

    public Quaternionf m_253208_() { return f_114358_.m_253121_(); }
}
