// Stand-in for Ex Deorum: the barrel's renderer (draws nothing here).
package thedarkcolour.exdeorum.client.ter;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import thedarkcolour.exdeorum.blockentity.BarrelBlockEntity;

public class BarrelRenderer implements BlockEntityRenderer<BarrelBlockEntity> {
    public BarrelRenderer(BlockEntityRendererProvider.Context context) { }

    /**
     * Ex Deorum's own renderer draws the barrel's fluid and contents at this call.
     */
    @Override public void m_6922_(BarrelBlockEntity barrel, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light, int overlay) { }
}
