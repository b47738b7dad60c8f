/*
 * Draws the restored infusion altar on the client. The matrix chooses its texture from the block's
 * altar family each frame. The pillar draws a shared OBJ mesh, rotated by orientation, with a
 * family texture. An item renderer draws a matrix for block items. The mesh and the item renderer
 * are static and built on first use. reload only drops the mesh so it is read again.
 */
package jalbelio.expansion;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.InfusionMatrixRenderer;
import tc4revival.client.ScannerMesh;
import tc4revival.content.InfusionMatrixBlockEntity;

/** Renderers for the restored infusion altar's matrix and pillars. */
public final class RestoredAltarRenderer {
    /**
     * Shared by all pillars. It is null until the first pillar renders, and again after reload.
     */
    private static GroupedObjMesh pillar;

    public static void reload() { pillar = null; }

    /** Matrix renderer that picks its texture by the block's altar family. */
    public static class Matrix extends InfusionMatrixRenderer {
        /**
         * Overwritten before each render, so this default only matters if texture() is called
         * before a render.
         */
        private ResourceLocation selected = RestoredAltarRenderer.texture("ancient", "infuser");

        public Matrix(BlockEntityRendererProvider.Context context) { super(context); }

        @Override protected ResourceLocation texture() { return selected; }

        @Override
        public void render(InfusionMatrixBlockEntity entity, float partial, PoseStack stack,
                           MultiBufferSource buffers, int light, int overlay) {
            var family = RestoredInfusion.family(entity.m_58900_().m_60734_());
            // This must be set before super.render, which reads texture(). A block with no family
            // falls back to the "ancient" texture.
            selected = RestoredAltarRenderer.texture(family == null ? "ancient" : family.name, "infuser");
            super.render(entity, partial, stack, buffers, light, overlay);
        }
    }

    public static class Pillar implements BlockEntityRenderer<RestoredInfusion.Pillar> {
        public Pillar(BlockEntityRendererProvider.Context context) {}

        @Override
        public void m_6922_(RestoredInfusion.Pillar pillar, float partial, PoseStack stack,
                            MultiBufferSource buffers, int light, int overlay) {
            // If reading fails, the field stays null and the load is tried again on the next
            // frame.
            if (RestoredAltarRenderer.pillar == null) {
                try (var reader = new InputStreamReader(Minecraft.m_91087_().m_91098_()
                        .m_215593_(new ResourceLocation("jalbelio:models/block/restored/pillar.obj"))
                        .m_215507_(), StandardCharsets.UTF_8)) {
                    RestoredAltarRenderer.pillar = GroupedObjMesh.read(reader);
                } catch (IOException failure) { throw new UncheckedIOException(failure); }
            }
            var family = RestoredInfusion.family(pillar.m_58900_().m_60734_());
            stack.m_85836_();
            stack.m_85837_(.5, 0, .5);
            // Rotates about the block centre by moving there and back. Orientation 3 gives 90°, 4
            // gives 270°, 5 gives 180°, and any other value draws unrotated.
            stack.m_252781_(Axis.f_252436_.m_252977_(switch (pillar.orientation()) {
                case 3 -> 90f; case 4 -> 270f; case 5 -> 180f; default -> 0f;
            }));
            stack.m_85837_(-.5, 0, -.5);
            var frame = stack.m_85850_();
            VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(
                    texture(family.name, "pillar")));
            // Every group of the mesh is drawn with the same texture in one buffer, tinted white.
            for (var group : RestoredAltarRenderer.pillar.groups().values())
                for (ScannerMesh.Vertex vertex : group)
                    out.m_252986_(frame.m_252922_(), vertex.x(), vertex.y(), vertex.z())
                            .m_6122_(0xFF, 0xFF, 0xFF, 0xFF)
                            .m_7421_(vertex.u(), 1f - vertex.v())
                            .m_86008_(overlay).m_85969_(light)
                            .m_252939_(frame.m_252943_(), vertex.nx(), vertex.ny(), vertex.nz())
                            .m_5752_();
            // Matches the push above, so the caller's pose stack is left as it was.
            stack.m_85849_();
        }
    }

    /**
     * The anonymous renderer is made once and reused. Later calls return the cached one, which
     * reload does not reset.
     */
    public static net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer itemRenderer() {
        if (item == null)
            item = new net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer(
                    Minecraft.m_91087_().m_167982_(),
                    Minecraft.m_91087_().m_167973_()) {
                private final Matrix renderer = new Matrix(null);

                @Override
                public void m_108829_(ItemStack stack, ItemDisplayContext context,
                                      PoseStack pose, MultiBufferSource buffers,
                                      int light, int overlay) {
                    // Only block items are drawn. Each is given a fresh altar block entity at a
                    // fixed position with its block's default state, so the matrix finds the
                    // family from that block.
                    if (!(stack.m_41720_() instanceof net.minecraft.world.item.BlockItem item)) return;
                    renderer.render(new RestoredInfusion.Matrix(BlockPos.f_121853_,
                            item.m_40614_().m_49966_()), 0, pose, buffers, light, overlay);
                }
            };
        return item;
    }

    private static net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer item;

    /**
     * For example, ("ancient", "infuser") gives jalbelio:textures/block/tc6/infuser_ancient.png.
     */
    private static ResourceLocation texture(String family, String kind) {
        return new ResourceLocation("jalbelio:textures/block/tc6/" + kind + "_" + family + ".png");
    }

    private RestoredAltarRenderer() {}
}
