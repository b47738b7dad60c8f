/*
 * Renders a dioptra block entity in the world. Any shard it holds spins above the block, and while
 * the device is active each recorded node appears as a small glyph in a miniature map floating
 * over it. Node positions are scaled horizontally around the centre of the block's chunk and
 * vertically across the level's full build height.
 */
package jalbelio.devices.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;

import jalbelio.devices.Dioptra;
import jalbelio.devices.NodeReading;

public class DioptraRenderer implements BlockEntityRenderer<Dioptra> {

    public DioptraRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(
            Dioptra tile, float partial, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay) {
        Minecraft mc = Minecraft.m_91087_();
        // Adding the partial tick to game time gives a smoothly interpolated clock for the spin
        // and the glyph animation.
        float time = tile.m_58904_().m_46467_() + partial;

        if (!tile.shard().m_41619_()) {
            pose.m_85836_();
            pose.m_85837_(0.5, 1.02, 0.5);
            pose.m_85841_(0.32f, 0.32f, 0.32f);
            // The shard turns two degrees per tick about the vertical axis, one revolution every
            // 180 ticks.
            pose.m_252781_(Axis.f_252436_.m_252977_(time * 2f));
            mc.m_91291_().m_269128_(tile.shard(), ItemDisplayContext.GROUND,
                    light, overlay, pose, buffers, tile.m_58904_(), 0);
            pose.m_85849_();
        }

        if (!tile.active()) {
            return;
        }

        // This is the centre of the containing chunk. The shift floors negative coordinates as
        // well, so x = -5 gives -16 + 8 = -8.
        int cx = (tile.m_58899_().m_123341_() >> 4) * 16 + 8;
        int cz = (tile.m_58899_().m_123343_() >> 4) * 16 + 8;
        for (NodeReading node : tile.nodes()) {
            pose.m_85836_();
            // A span of 208 blocks maps onto 0.92 of a block, so a node 104 blocks east of the
            // chunk centre lands at 0.5 + 0.46 = 0.96. Height maps the level's lowest build height
            // to 1.12 and its top to 2.22.
            pose.m_85837_(
                    0.5 + ((node.pos().m_123341_() + 0.5) - cx) / 208.0 * 0.92,
                    1.12 + (double) (node.pos().m_123342_() - tile.m_58904_().m_141937_())
                            / tile.m_58904_().m_141928_() * 1.1,
                    0.5 + ((node.pos().m_123343_() + 0.5) - cz) / 208.0 * 0.92);
            NodeGlyph.world(node, time, pose, buffers, 0.027f);
            pose.m_85849_();
        }
    }

    @Override
    public int m_142163_() {
        // The renderer keeps drawing up to 64 blocks away, so the floating map stays visible from
        // a distance.
        return 64;
    }

}
