/*
 * Helpers that each write one flat quad into a buffer taken from the given MultiBufferSource,
 * using four vertices in the current pose at a fixed depth z. texture draws a textured quad at
 * full white and full opacity, with the given packed light and a normal along +Z. color draws an
 * untextured, opaque quad from a packed 0xRRGGBB value. Neither method pushes or pops the pose, so
 * callers position the quad beforehand.
 */
package jalbelio.devices.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Shared quad emission for the device renderers.
 */
final class DeviceDraw {

    static void texture(
            PoseStack pose, MultiBufferSource buffers, ResourceLocation texture,
            float x1, float y1, float x2, float y2, float z,
            float u1, float v1, float u2, float v2, int light) {
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(texture));
        PoseStack.Pose p = pose.m_85850_();
        // Vertices go x1y1, x2y1, x2y2, x1y2. The y1 edge takes v2 and the y2 edge takes v1, so
        // with y pointing up the top row of the texture lands at y2.
        out.m_252986_(p.m_252922_(), x1, y1, z).m_6122_(255, 255, 255, 255)
                .m_7421_(u1, v2).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(p.m_252943_(), 0f, 0f, 1f).m_5752_();
        out.m_252986_(p.m_252922_(), x2, y1, z).m_6122_(255, 255, 255, 255)
                .m_7421_(u2, v2).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(p.m_252943_(), 0f, 0f, 1f).m_5752_();
        out.m_252986_(p.m_252922_(), x2, y2, z).m_6122_(255, 255, 255, 255)
                .m_7421_(u2, v1).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(p.m_252943_(), 0f, 0f, 1f).m_5752_();
        out.m_252986_(p.m_252922_(), x1, y2, z).m_6122_(255, 255, 255, 255)
                .m_7421_(u1, v1).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(p.m_252943_(), 0f, 0f, 1f).m_5752_();
    }

    static void color(
            PoseStack pose, MultiBufferSource buffers,
            float x1, float y1, float x2, float y2, float z, int rgb) {
        VertexConsumer out = buffers.m_6299_(RenderType.m_269166_());
        Matrix4f p = pose.m_85850_().m_252922_();
        // Channels are unpacked from 0xRRGGBB and scaled to 0..1, so 0xff8000 gives r = 1, g =
        // 128/255 ≈ 0.502 and b = 0. Bits above the low 24 are masked off, and alpha is always 1.
        float r = ((rgb >> 16) & 0xff) / 255f;
        float g = ((rgb >> 8) & 0xff) / 255f;
        float b = (rgb & 0xff) / 255f;
        out.m_252986_(p, x1, y1, z).m_85950_(r, g, b, 1f).m_5752_();
        out.m_252986_(p, x2, y1, z).m_85950_(r, g, b, 1f).m_5752_();
        out.m_252986_(p, x2, y2, z).m_85950_(r, g, b, 1f).m_5752_();
        out.m_252986_(p, x1, y2, z).m_85950_(r, g, b, 1f).m_5752_();
    }

    private DeviceDraw() {}

}
