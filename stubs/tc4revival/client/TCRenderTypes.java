// Stand-in for TC4 revival: its render types.
package tc4revival.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class TCRenderTypes {
    public static RenderType node(ResourceLocation texture, boolean alphaBlend) { return alphaBlend ? softTranslucent(texture) : runes(texture); }
    public static RenderType softParticle(ResourceLocation texture) { return runes(texture); }
    public static RenderType softParticles(ResourceLocation texture) { return runes(texture); }
    public static RenderType softTranslucent(ResourceLocation texture) { return RenderType.m_110473_(texture); }
    public static RenderType runes(ResourceLocation texture) { return RenderType.m_110458_(texture); }
    public static VertexConsumer buffer(MultiBufferSource.BufferSource buffers, RenderType type) { return buffers.m_6299_(type); }
    /**
     * The type argument is ignored here: m_109911_ ends every batch the buffer source holds, not
     * only the one for the given render type.
     */
    public static void endBatch(MultiBufferSource.BufferSource buffers, RenderType type) { buffers.m_109911_(); }
}
