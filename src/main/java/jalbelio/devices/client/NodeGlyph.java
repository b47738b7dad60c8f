/*
 * Draws an aura node as stacked textured quads, once in the world and once on a GUI screen, from
 * the same list of layers. layers turns a NodeReading into one layer per capacity aspect plus a
 * final overlay layer chosen by node type, deriving each layer's tint, size, alpha, spin angle and
 * blend mode from ticks. world and screen both pick an animation column from ticks and the node's
 * x position, then emit one quad per layer into a buffer whose render type depends on the layer's
 * blend flag. world draws through TCRenderTypes, while screen uses the local GuiLayers types.
 */
package jalbelio.devices.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.lwjgl.opengl.GL11;

import tc4revival.client.TCRenderTypes;
import tc4revival.content.AuraNodeType;

import jalbelio.devices.NodeReading;

/// Billboarded node glyph, drawn directly without entities.
///
/// Aspect color is applied to the atlas glyphs as a tint.
final class NodeGlyph {
    static final ResourceLocation TEXTURE = new ResourceLocation("thaumcraft:textures/misc/nodes.png");

    /**
     * Row is the atlas row, with row 0 used by aspect layers and rows 1 to 6 by the type overlays.
     * Color is a packed 0xRRGGBB tint, size scales the caller's size, and alphaBlend selects
     * between the two render types.
     */
    private record Layer(int row, int color, float size, float alpha, float angle, boolean alphaBlend) {}

    private static List<Layer> layers(NodeReading node, float ticks) {
        var layers = new ArrayList<Layer>();
        var primals = node.capacity().aspects();
        // The floor of 1 keeps total/2 meaningful when there are no aspects; in that case the loop
        // adds nothing and only the overlay is returned.
        var total = Math.max(1, primals.size());
        // Base alpha comes from the modifier, and a null modifier has its own case. FADING is the
        // only case that varies with ticks, moving around 0.35 by up to 0.18.
        var base = switch (node.modifier()) {
            case null -> 0.85F;
            case BRIGHT -> 1.0F;
            case PALE -> 0.57F;
            case FADING -> 0.35F + 0.18F * Mth.m_14031_(ticks / 3.0F);
        };
        int shape = 0;
        for (var primal : primals) {
            var current = node.charge().amount(primal);
            // Size grows logarithmically with the charge, and negative charges count as zero. A
            // charge of 0 gives 0.6, and a charge of about 19 gives 0.6 + ln 20 × 0.18 ≈ 1.14.
            var size = 0.6F + (float) Math.log1p(Math.max(0, current)) * 0.18F;
            // The divisor 14 - shape % 14 runs from 14 down to 1 and repeats, so it is never zero
            // and each layer pulses at its own rate. This line reads shape before it is
            // incremented in the angle argument below.
            size *= 0.95F + Mth.m_14031_(ticks / (14.0F - shape % 14)) * 0.08F;
            layers.add(new Layer(
                    0,
                    primal.color(),
                    size,
                    base / Math.max(1.0F, total / 2.0F),
                    ticks / (100.0F + 10.0F * shape++),
                    primal.blendFactor() == GL11.GL_ONE_MINUS_SRC_ALPHA));
        }
        // The switch must cover every AuraNodeType constant, so adding a type means adding a row
        // here.
        var overlay = switch (node.type()) {
            case NORMAL -> 1;
            case DARK -> 2;
            case HUNGRY -> 3;
            case PURE -> 4;
            case TAINTED -> 5;
            case UNSTABLE -> 6;
        };
        // The overlay is appended after all aspect layers and is untinted (white). It is left
        // unrotated for UNSTABLE nodes, and only DARK and TAINTED overlays use alpha blending.
        layers.add(new Layer(
                overlay,
                0xFFFFFF,
                0.65F,
                base,
                node.type() == AuraNodeType.UNSTABLE ? 0.0F : ticks / 150.0F,
                node.type() == AuraNodeType.DARK || node.type() == AuraNodeType.TAINTED));
        return layers;
    }

    static void world(
            NodeReading node, float ticks, PoseStack stack, MultiBufferSource source, float size) {
        // The frame is one of 32 atlas columns. Adding the block's x offsets neighbouring nodes,
        // and floorMod keeps the result in 0..31 for negative x. For example, ticks 40 and x = -3
        // give 50 - 3 = 47, which becomes frame 15.
        int frame = Math.floorMod((int) (ticks * 1.25F) + node.pos().m_123341_(), 32);
        // The outer pose holds the view-facing rotation. Each layer adds and removes its own spin
        // inside it, and the final pop restores the caller's pose.
        stack.m_85836_();
        stack.m_252781_(Minecraft.m_91087_().f_91063_.m_109153_().m_253121_());
        for (var layer : layers(node, ticks)) {
            stack.m_85836_();
            stack.m_252781_(Axis.f_252403_.m_252961_(layer.angle));
            var buffer = source.m_6299_(TCRenderTypes.node(TEXTURE, layer.alphaBlend));
            var matrix = stack.m_85850_().m_252922_();
            float half = size * layer.size;
            // Each atlas cell is 1/32 of the texture on each side (uv), so u and v are the
            // top-left corner of the cell at column frame and row layer.row.
            float u = frame / 32.0F;
            float v = layer.row / 32.0F;
            float uv = 0.03125F;
            // Unpacks the 0xRRGGBB tint; 0xFFFFFF gives 1, 1, 1, so the overlay keeps its texture
            // colors.
            float red = (layer.color >> 16 & 0xFF) / 255.0F;
            float green = (layer.color >> 8 & 0xFF) / 255.0F;
            float blue = (layer.color & 0xFF) / 255.0F;
            // The quad is centred on the origin with a half-extent of half, and its corners use
            // the flipped cell coordinates shown.
            buffer.m_252986_(matrix, -half, -half, 0).m_85950_(red, green, blue, layer.alpha).m_7421_(u + uv, v + uv).m_85969_(15728880).m_5752_();
            buffer.m_252986_(matrix, -half, half, 0).m_85950_(red, green, blue, layer.alpha).m_7421_(u + uv, v).m_85969_(15728880).m_5752_();
            buffer.m_252986_(matrix, half, half, 0).m_85950_(red, green, blue, layer.alpha).m_7421_(u, v).m_85969_(15728880).m_5752_();
            buffer.m_252986_(matrix, half, -half, 0).m_85950_(red, green, blue, layer.alpha).m_7421_(u, v + uv).m_85969_(15728880).m_5752_();
            stack.m_85849_();
        }
        stack.m_85849_();
    }

    /**
     * The GUI variant of world: it translates to (x, y) and spins each layer in the opposite
     * direction from the world glyph.
     */
    static void screen(
            NodeReading node, float ticks, GuiGraphics graphics, float x, float y, float size) {
        var buffer = graphics.m_280091_();
        int frame = Math.floorMod((int) (ticks * 1.25F) + node.pos().m_123341_(), 32);
        graphics.m_280262_();
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        for (var layer : layers(node, ticks)) {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252781_(Axis.f_252403_.m_252961_(-layer.angle));
            var glyph = buffer.m_6299_(layer.alphaBlend ? GuiLayers.ALPHA : GuiLayers.ADDITIVE);
            var matrix = graphics.m_280168_().m_85850_().m_252922_();
            // A floor of 2 keeps every layer visible when size times layer.size would be tiny.
            float half = Math.max(2F, size * layer.size);
            float u = frame / 32.0F;
            float v = layer.row / 32.0F;
            float uv = 0.03125F;
            float red = (layer.color >> 16 & 0xFF) / 255.0F;
            float green = (layer.color >> 8 & 0xFF) / 255.0F;
            float blue = (layer.color & 0xFF) / 255.0F;
            glyph.m_252986_(matrix, -half, half, 0).m_85950_(red, green, blue, layer.alpha).m_7421_(u, v + uv).m_5752_();
            glyph.m_252986_(matrix, half, half, 0).m_85950_(red, green, blue, layer.alpha).m_7421_(u + uv, v + uv).m_5752_();
            glyph.m_252986_(matrix, half, -half, 0).m_85950_(red, green, blue, layer.alpha).m_7421_(u + uv, v).m_5752_();
            glyph.m_252986_(matrix, -half, -half, 0).m_85950_(red, green, blue, layer.alpha).m_7421_(u, v).m_5752_();
            graphics.m_280168_().m_85849_();
        }
        graphics.m_280262_();
        graphics.m_280168_().m_85849_();
    }

    private NodeGlyph() {}

    /**
     * Extends RenderType so that layer can reach the inherited static factory and state shard
     * fields.
     */
    private static class GuiLayers extends RenderType {
        private GuiLayers() {
            super("unused", DefaultVertexFormat.f_85818_, VertexFormat.Mode.QUADS, 256, false, false, () -> {}, () -> {});
        }

        /**
         * The two types differ only in the transparency shard picked by the alpha flag, and screen
         * chooses between them through Layer.alphaBlend.
         */
        static final RenderType ALPHA = layer(true), ADDITIVE = layer(false);

        static RenderType layer(boolean alpha) {
            return RenderType.m_173215_(
                    "jalbelio_node_gui",
                    DefaultVertexFormat.f_85818_,
                    VertexFormat.Mode.QUADS,
                    256,
                    false,
                    false,
                    RenderType.CompositeState.m_110628_()
                            .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172814_))
                            .m_173290_(new RenderStateShard.TextureStateShard(TEXTURE, true, false))
                            .m_110685_(alpha ? RenderStateShard.f_110139_ : RenderStateShard.f_110136_)
                            .m_110661_(RenderStateShard.f_110110_)
                            .m_110663_(RenderStateShard.f_110111_)
                            .m_110687_(RenderStateShard.f_110115_)
                            .m_110691_(false));
        }
    }
}
