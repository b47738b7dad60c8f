// Stand-in for TC4 revival: the jar renderer (draws nothing here).
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import tc4revival.content.EssentiaJarBlockEntity;

public class EssentiaJarRenderer implements BlockEntityRenderer<EssentiaJarBlockEntity> {
    public EssentiaJarRenderer(BlockEntityRendererProvider.Context context) {}
    public void m_6922_(EssentiaJarBlockEntity jar, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}
}
