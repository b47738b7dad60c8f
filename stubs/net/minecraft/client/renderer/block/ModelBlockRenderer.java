// Stand-in for Minecraft 1.20.1: draws baked block models; the stand-in models have no quads, so each call is recorded instead.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class ModelBlockRenderer {
    public record Rendered(BakedModel model, Matrix4f pose, VertexConsumer buffer, float red, float green, float blue, int light) {}

    public final List<Rendered> rendered = new ArrayList<>();

    public void m_111067_(PoseStack.Pose pose, VertexConsumer buffer, BlockState state, BakedModel model,
            float red, float green, float blue, int light, int overlay) {
        rendered.add(new Rendered(model, new Matrix4f(pose.m_252922_()), buffer, red, green, blue, light));
    }
}
