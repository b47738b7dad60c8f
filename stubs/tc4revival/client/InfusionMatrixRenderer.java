// Stand-in for TC4 revival: the infusion matrix renderer.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import tc4revival.content.InfusionMatrixBlockEntity;

public class InfusionMatrixRenderer {
    public InfusionMatrixRenderer(BlockEntityRendererProvider.Context context) {}
    protected ResourceLocation texture() { return new ResourceLocation("thaumcraft", "textures/models/infuser.png"); }

    public void render(InfusionMatrixBlockEntity matrix, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // This stub only requests a buffer for the infuser texture and writes no vertices into it,
        // so no part of the matrix is drawn.
        buffers.m_6299_(RenderType.m_110458_(texture()));
    }
}
