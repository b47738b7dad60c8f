/*
 * Renders a pattern crafter's front panel and its pair of gears, centred in the block and turned
 * to face the block's FACING. When the tile is custom or busy, the panel is a dark backdrop with a
 * 3×3 grid of cells lit from previewMask and a highlight on the cursor cell. Otherwise it shows
 * the preset's frame from a ten-frame strip. Two brass gear models are drawn below the panel,
 * spinning in opposite directions by an angle interpolated across the partial tick.
 */
package jalbelio.devices.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import jalbelio.LegacyContent;
import jalbelio.devices.CraftingPatterns;
import jalbelio.devices.PatternCrafter;
import jalbelio.devices.PatternCrafterBlock;

public class PatternCrafterRenderer implements BlockEntityRenderer<PatternCrafter> {
    private static final ResourceLocation MODES = new ResourceLocation("jalbelio:textures/block/tc5/pattern_crafter_modes.png");
    static final ResourceLocation GEAR_MODEL = new ResourceLocation("jalbelio:item/tc5_brass_gear");

    public PatternCrafterRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(PatternCrafter tile, float partialTick, PoseStack stack, MultiBufferSource buffers, int light, int overlay) {
        stack.m_85836_();
        stack.m_85837_(0.5, 0.75, 0.5);
        // The yaw is chosen from FACING: NORTH 180°, EAST 90°, WEST 270°, and every other value
        // 0°.
        stack.m_252781_(Axis.f_252436_.m_252977_(switch (tile.m_58900_().m_61143_(PatternCrafterBlock.FACING)) {
            case NORTH -> 180F;
            case EAST -> 90F;
            case WEST -> 270F;
            default -> 0F;
        }));
        if (tile.custom() || tile.busy()) {
            // Depths 0.502, 0.504 and 0.506 stack the backdrop, cursor highlight and cells so that
            // each draws in front of the previous one.
            DeviceDraw.color(stack, buffers, -0.25F, -0.25F, 0.25F, 0.25F, 0.502F, 0x16110E);
            for (int i = 0; i < 9; i++) {
                // Slot i maps to column i % 3 and row i / 3 on a 0.14 pitch; slot 4, for example,
                // sits at x = -0.06, y = 0.06. Each cell is 0.098 square, and the highlight
                // extends 0.016 beyond it on every side.
                float x = -0.2F + i % 3 * 0.14F, y = 0.2F - i / 3 * 0.14F;
                if (tile.cursor() == i) {
                    DeviceDraw.color(stack, buffers, x - 0.016F, y - 0.114F, x + 0.114F, y + 0.016F, 0.504F, 0xA2F7FF);
                }
                DeviceDraw.color(stack, buffers, x, y - 0.098F, x + 0.098F, y, 0.506F, CraftingPatterns.enabled(tile.previewMask(), i) ? 0xFFC966 : 0x373031);
            }
        } else {
            // Selects preset's column from a strip of 10 frames; preset 3 samples u from 0.3 to
            // 0.4.
            DeviceDraw.texture(stack, buffers, MODES, -0.25F, -0.25F, 0.25F, 0.25F, 0.501F, tile.preset() / 10F, 0F, (tile.preset() + 1) / 10F, 1F, light);
        }
        // Interpolating between the previous and current rotation by partialTick keeps the spin
        // smooth between ticks.
        float angle = Mth.m_14179_(partialTick, tile.previousRotation, tile.rotation);
        for (int side : new int[] {-1, 1}) {
            stack.m_85836_();
            // side mirrors the gear's x offset and also reverses its spin through angle * side.
            stack.m_85837_(side * 0.2, -0.40625, 0.05);
            stack.m_252781_(Axis.f_252403_.m_252977_(angle * side));
            stack.m_85841_(0.5F, 0.5F, 1.6F);
            var minecraft = Minecraft.m_91087_();
            minecraft.m_91291_().m_115143_(new ItemStack(LegacyContent.BRASS.get()), ItemDisplayContext.NONE, false, stack, buffers, light, overlay, minecraft.m_91304_().getModel(GEAR_MODEL));
            stack.m_85849_();
        }
        stack.m_85849_();
    }
}
