// Stand-in for Minecraft 1.20.1: renders a mob's model turned to its body yaw, posed by head yaw and pitch, tinted red when hurt.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M f_115290_;

    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        f_115290_ = model;
        f_114477_ = shadowRadius;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // Body yaw is not interpolated by partialTick here, unlike in Minecraft.
        float body = entity.f_20883_;
        float head = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_);
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - body));
        // models are built upside down, 24 pixels above the feet
        pose.m_85841_(-1f, -1f, 1f);
        pose.m_85837_(0.0, -1.501, 0.0);
        // Walk position and speed are fixed at 0, so limbs never swing, unlike in Minecraft.
        f_115290_.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTick, Mth.m_14177_(head - body), pitch);
        int overlay = OverlayTexture.m_118090_(0f, entity.f_20916_ > 0 || entity.f_20919_ > 0);
        f_115290_.m_7695_(pose, buffers.m_6299_(f_115290_.m_103119_(m_5478_(entity))), light, overlay, 1f, 1f, 1f, 1f);
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }
}
