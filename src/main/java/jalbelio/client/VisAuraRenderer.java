/*
 * Renders the vis aura provider's block entity by drawing the CENTRE model, moved by time-based
 * sine waves: two small rotations, a slight sideways drift and a tint cycling per colour channel.
 * The pose changes are bracketed by m_85836_ and m_85849_, so they stay local to this draw.
 */
package jalbelio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

import jalbelio.compat.bees.VisAuraProvider;

public final class VisAuraRenderer implements BlockEntityRenderer<VisAuraProvider> {
    public static final ResourceLocation CENTRE = new ResourceLocation(
            "jalbelio:block/vis_aura_centre");

    /**
     * The context is unused and no state is kept, so one renderer serves every provider.
     */
    public VisAuraRenderer(BlockEntityRendererProvider.Context context) {}

    @Override public void m_6922_(VisAuraProvider tile, float partialTick, PoseStack stack, MultiBufferSource buffers,
            int light, int overlay) {
        // Game time plus partial tick gives smooth motion between ticks; with no level the time
        // stays 0 and the animation freezes at one pose.
        double time = tile.m_58904_() == null ? 0 : tile.m_58904_().m_46467_() + partialTick;

        // Slow wobble, drift and colour cycling of the centre model
        stack.m_85836_();
        // Period 80 ticks, swinging up to 0.7 either way.
        stack.m_252781_(Axis.f_252436_.m_252977_((float) (Math.sin(Math.PI * 2 * time / 80) * 0.7)));
        // The axis (sqrt 0.5, 0, sqrt 0.5) is unit length, diagonal in x and z; the angle peaks at
        // 0.75 degrees, converted to radians, over 150 ticks.
        stack.m_252781_(new Quaternionf().rotationAxis((float) Math.toRadians(
                Math.sin(Math.PI * 2 * (time + 25) / 150) * 0.75), (float) Math.sqrt(0.5), 0, (float) Math.sqrt(0.5)));
        // Drift of at most 0.025 on x and 0.03 on z, over 1000 and 650 ticks.
        stack.m_85837_(Math.sin(Math.PI * 2 * time / 1000) * 0.025, 0, Math.sin(Math.PI * 2 * (time + 30) / 650) * 0.03);
        // Each channel swings between 0.6 and 1.0; the periods 130, 140 and 99 differ, so the tint
        // wanders instead of pulsing in step.
        float red = (float) (Math.sin(Math.PI * 2 * time / 130) * 0.2 + 0.8);
        float green = (float) (Math.cos(Math.PI * 2 * (time + 2) / 140) * 0.2 + 0.8);
        float blue = (float) (Math.sin(Math.PI * 2 * (time + 5) / 99) * 0.2 + 0.8);

        Minecraft minecraft = Minecraft.m_91087_();
        BakedModel model = minecraft.m_91304_().getModel(CENTRE);
        minecraft.m_91289_().m_110937_().m_111067_(stack.m_85850_(),
                buffers.m_6299_(RenderType.m_110451_()), tile.m_58900_(), model, red, green, blue,
                light, overlay);
        // Matches the earlier m_85836_, so the wobble and drift do not carry into later renders.
        stack.m_85849_();
    }
}
