/*
 * Draws the autocaster from an OBJ model split into named groups. The model is parsed the first
 * time it is rendered and then shared through a static field until a reload clears it. The base
 * group is turned to match the turret's facing. The ball group, and a focus group tinted with the
 * focus item's colour, follow the interpolated head yaw and pitch, and shake sideways while the
 * turret is hurt. Every group is drawn with the same texture through one vertex helper.
 */
package jalbelio.autocaster.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;
import tc4revival.content.WandFocusItem;

import jalbelio.autocaster.AutocasterEntity;

public class AutocasterRenderer extends EntityRenderer<AutocasterEntity> {
    private static final ResourceLocation MODEL = new ResourceLocation("jalbelio:models/autocaster.obj");
    private static final ResourceLocation TEXTURE = new ResourceLocation("jalbelio:textures/entity/autocaster.png");
    /**
     * This model is shared by all renderer instances; it is null before the first render and after
     * each reload.
     */
    private static GroupedObjMesh mesh;

    public AutocasterRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Sets a shadow radius of half a block.
        this.f_114477_ = 0.5F;
    }

    public static void reload() {
        mesh = null;
    }

    @Override
    public ResourceLocation m_5478_(AutocasterEntity turret) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(AutocasterEntity turret, float yaw, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        if (mesh == null) {
            // The model is read through the client resource manager; any read failure becomes an
            // unchecked exception, so nothing is drawn without a mesh.
            try (InputStream input = Minecraft.m_91087_().m_91098_().m_215593_(MODEL).m_215507_()) {
                mesh = GroupedObjMesh.read(new InputStreamReader(input, StandardCharsets.UTF_8));
            } catch (IOException error) {
                throw new IllegalStateException("Cannot load original TC5 autocaster model", error);
            }
        }

        // The hurt overlay tint is on while the hurt or death timer is above zero.
        int overlay = OverlayTexture.m_118090_(0.0F, turret.f_20916_ > 0 || turret.f_20919_ > 0);
        pose.m_85836_();
        // The pose moves up to the block centre, rotates there, then moves back down, so the base
        // pivots around its middle; UP needs no rotation.
        pose.m_85837_(0.0D, 0.5D, 0.0D);
        switch (turret.facing()) {
            case DOWN -> pose.m_252781_(Axis.f_252529_.m_252977_(180.0F));
            case NORTH -> pose.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            case SOUTH -> pose.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            case WEST -> pose.m_252781_(Axis.f_252403_.m_252977_(90.0F));
            case EAST -> pose.m_252781_(Axis.f_252403_.m_252977_(-90.0F));
            default -> {}
        }
        pose.m_85837_(0.0D, -0.5D, 0.0D);
        draw("base", pose, buffers, light, overlay, 0xFFFFFF, 1.0F);
        pose.m_85849_();

        pose.m_85836_();
        pose.m_85837_(0.0D, 0.5D, 0.0D);
        if (turret.f_20916_ > 0) {
            // The shake is sin((ticks + partial) * 7) * hurtTime / 500; for example, a hurt time
            // of 10 gives a swing of ±0.02 blocks.
            pose.m_85837_(Math.sin((turret.f_19797_ + partial) * 7.0F) * turret.f_20916_ / 500.0D, 0.0D, 0.0D);
        }
        // Yaw uses rotation-aware interpolation of head rotation from the last tick to now, so it
        // wraps across ±180 instead of spinning round; pitch is interpolated in a straight line.
        pose.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14189_(partial, turret.f_20886_, turret.f_20885_)));
        pose.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partial, turret.f_19860_, turret.m_146909_())));
        draw("ball", pose, buffers, light, overlay, 0xFFFFFF, 1.0F);
        ItemStack focus = turret.focus();
        if (focus.m_41720_() instanceof WandFocusItem item) {
            // The focus is drawn at 0.9 alpha in the colour the focus item reports for this stack.
            draw("focus", pose, buffers, light, overlay, item.color(focus), 0.9F);
        }
        pose.m_85849_();
        // The base renderer still runs for extras such as the name tag.
        super.m_7392_(turret, yaw, partial, pose, buffers, light);
    }

    private static void draw(String group, PoseStack pose, MultiBufferSource buffers, int light, int overlay,
                            int color, float alpha) {
        List<ScannerMesh.Vertex> vertices = mesh.groups().get(group);
        // A group missing from the model is skipped without error.
        if (vertices == null) return;
        // Each vertex carries position, colour, UV, overlay, light and normal; the colour is split
        // from 0xRRGGBB, so 0xFF8000 becomes 1.0, about 0.5 and 0.0.
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(TEXTURE));
        PoseStack.Pose frame = pose.m_85850_();
        for (ScannerMesh.Vertex vertex : vertices) {
            out.m_252986_(frame.m_252922_(), vertex.x(), vertex.y(), vertex.z())
                    .m_85950_(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F,
                            (color & 0xFF) / 255.0F, alpha)
                    .m_7421_(vertex.u(), vertex.v())
                    .m_86008_(overlay)
                    .m_85969_(light)
                    .m_252939_(frame.m_252943_(), vertex.nx(), vertex.ny(), vertex.nz())
                    .m_5752_();
        }
    }
}
