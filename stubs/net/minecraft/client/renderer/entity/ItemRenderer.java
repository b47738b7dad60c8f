// Stand-in for Minecraft 1.20.1: item rendering; items have no baked models here, so each item drawn is recorded.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** model is null where the item's own model is drawn. */
    public record Drawn(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int light, int overlay, BakedModel model) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, Level level, int seed) {
        m_115143_(stack, context, false, pose, buffers, light, overlay, null);
    }

    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (!stack.m_41619_()) drawn.add(new Drawn(stack.m_41777_(), context, new Matrix4f(pose.m_85850_().m_252922_()), light, overlay, model));
    }
}
