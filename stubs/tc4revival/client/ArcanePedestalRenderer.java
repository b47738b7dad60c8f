// Stand-in for TC4 revival: the arcane pedestal renderer (draws nothing here).
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import tc4revival.content.ArcanePedestalBlockEntity;

public class ArcanePedestalRenderer {
    public ArcanePedestalRenderer(BlockEntityRendererProvider.Context context) {}
    public void render(ArcanePedestalBlockEntity pedestal, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}
}
