/*
 * Draws the client-side visuals for the foci: sprites for homing shards and grapples, short-lived
 * burst sprites, and a preview of the builder focus's block selection. The static BURSTS list and
 * burstLevel are shared by burst(), which queues entries, and renderWorld, which draws and expires
 * them. Both methods empty the list when the client level object changes. Registration hooks up
 * the two entity renderers, and every sprite is built from camera-facing squares through quad and
 * vertex.
 */
package jalbelio.foci.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.client.ConnectedFaces;
import tc4revival.client.TCRenderTypes;
import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;

import jalbelio.foci.BuilderFocusItem;
import jalbelio.foci.FutureFoci;
import jalbelio.foci.GrappleEntity;
import jalbelio.foci.HomingShardEntity;

@Mod.EventBusSubscriber(modid = "jalbelio", value = Dist.CLIENT)
public final class FocusVisuals {
    /**
     * All sprites are cut from this atlas; shard and burst frames use a 16-by-16 cell grid, while
     * the grapple head uses an 8-by-8 grid.
     */
    public static final ResourceLocation ATLAS = new ResourceLocation("jalbelio:textures/misc/tc5_particles.png");
    private static final ResourceLocation BEAM = new ResourceLocation("jalbelio:textures/misc/tc5_beaml.png");
    /**
     * start is the level's m_46467_ value at queue time, and the fade is measured from it.
     */
    private record Burst(Vec3 position, long start) {}
    private static final List<Burst> BURSTS = new ArrayList<>();
    /**
     * Compared by identity, so stale bursts from a previous level are dropped rather than drawn at
     * the wrong place.
     */
    private static ClientLevel burstLevel;
    private FocusVisuals() {}

    /**
     * Entities outside the client's current level are ignored, and once 512 bursts are pending any
     * further ones are silently dropped.
     */
    public static void burst(Entity entity) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (entity.m_9236_() != minecraft.f_91073_) return;
        if (burstLevel != minecraft.f_91073_) { BURSTS.clear(); burstLevel = minecraft.f_91073_; }
        if (BURSTS.size() < 512) BURSTS.add(new Burst(entity.m_20182_(), minecraft.f_91073_.m_46467_()));
    }

    /**
     * A separate nested subscriber because renderer registration is received on the mod bus, while
     * the outer class listens on the default bus.
     */
    @Mod.EventBusSubscriber(modid = "jalbelio", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(FutureFoci.SHARD_ENTITY.get(), ShardRenderer::new);
            event.registerEntityRenderer(FutureFoci.GRAPPLE_ENTITY.get(), GrappleRenderer::new);
        }
    }

    /**
     * Every vertex gets the same fixed packed light, so the light argument the renderers receive
     * never affects these sprites.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Vec3 point, float u, float v, float r, float g, float b, float a) {
        consumer.m_252986_(matrix, (float) point.f_82479_, (float) point.f_82480_, (float) point.f_82481_).m_85950_(r, g, b, a).m_7421_(u, v).m_85969_(15728880).m_5752_();
    }

    /**
     * Emits a square with half-width size centred on the matrix origin in its XY plane; v + cell
     * maps to the bottom edge, so with cell 1/16 and u 0.5 the square shows column 8 of the grid.
     */
    private static void quad(VertexConsumer consumer, Matrix4f matrix, float size, float u, float v, float cell, float r, float g, float b, float a) {
        vertex(consumer, matrix, new Vec3(-size, -size, 0), u, v + cell, r, g, b, a);
        vertex(consumer, matrix, new Vec3(size, -size, 0), u + cell, v + cell, r, g, b, a);
        vertex(consumer, matrix, new Vec3(size, size, 0), u + cell, v, r, g, b, a);
        vertex(consumer, matrix, new Vec3(-size, size, 0), u, v, r, g, b, a);
    }

    public static class ShardRenderer extends EntityRenderer<HomingShardEntity> {
        public ShardRenderer(EntityRendererProvider.Context context) { super(context); }
        @Override public ResourceLocation m_5478_(HomingShardEntity entity) { return ATLAS; }
        @Override public void m_7392_(HomingShardEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
            pose.m_85836_();
            // Rotating by the dispatcher's camera orientation turns the XY-plane quad to face the
            // viewer.
            pose.m_252781_(f_114476_.m_253208_());
            VertexConsumer particles = buffers.m_6299_(TCRenderTypes.softParticle(ATLAS));
            // Half-width grows with strength: a strength of 2 gives (0.4 + 0.2) / 2 = 0.3.
            float size = (0.4f + 0.1f * entity.strength()) / 2f;
            // Steps through columns 8 to 15 of row 4, one per tick; a tick count of 11 gives (8 +
            // 3) / 16.
            float u = (8 + entity.f_19797_ % 8) / 16f;
            quad(particles, pose.m_85850_().m_252922_(), size, u, 4f / 16f, 1f / 16f, 0.405f, 0.075f, 0.525f, 1f);
            // Popped before the ribbon, so the trail is drawn with the unrotated matrix in
            // coordinates relative to the shard.
            pose.m_85849_();

            // Tapering ribbon through the trail points, facing the camera
            Vec3 origin = entity.m_20318_(partialTick);
            Vec3 camera = f_114476_.f_114358_.m_90583_().m_82546_(origin);
            VertexConsumer beams = buffers.m_6299_(TCRenderTypes.runes(BEAM));
            Matrix4f matrix = pose.m_85850_().m_252922_();
            // The ribbon starts at the shard itself, which sits at zero offset.
            Vec3 previous = Vec3.f_82478_;
            int count = entity.trail.size(), index = 0;
            for (Vec3 point : entity.trail) {
                Vec3 next = point.m_82546_(origin), delta = next.m_82546_(previous);
                // The side vector is perpendicular both to the segment and to the line of sight
                // from the segment start, so the strip lies flat toward the camera.
                Vec3 side = delta.m_82537_(camera.m_82546_(previous)).m_82541_();
                // Width tapers linearly along the trail: with 4 points, the first segment runs
                // from 0.25 to 0.1875, and the last one ends at 0. An empty trail skips the loop
                // entirely.
                double widthA = 0.25d * (count - index) / Math.max(1d, count), widthB = 0.25d * (count - index - 1) / Math.max(1d, count);
                vertex(beams, matrix, previous.m_82549_(side.m_82490_(widthA)), 0, 0, 0.405f, 0.075f, 0.525f, 1);
                vertex(beams, matrix, previous.m_82546_(side.m_82490_(widthA)), 0, 1, 0.405f, 0.075f, 0.525f, 1);
                vertex(beams, matrix, next.m_82546_(side.m_82490_(widthB)), 1, 1, 0.405f, 0.075f, 0.525f, 1);
                vertex(beams, matrix, next.m_82549_(side.m_82490_(widthB)), 1, 0, 0.405f, 0.075f, 0.525f, 1);
                previous = next; index++;
            }
            super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        }
    }

    public static class GrappleRenderer extends EntityRenderer<GrappleEntity> {
        public GrappleRenderer(EntityRendererProvider.Context context) { super(context); }
        @Override public ResourceLocation m_5478_(GrappleEntity entity) { return ATLAS; }
        /**
         * While m_19749_ is non-null, the hook is always rendered, so the line back to the owner
         * stays drawn even when the hook itself is outside the frustum.
         */
        @Override public boolean m_5523_(GrappleEntity entity, Frustum frustum, double x, double y, double z) {
            return entity.m_19749_() != null || super.m_5523_(entity, frustum, x, y, z);
        }
        @Override public void m_7392_(GrappleEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
            VertexConsumer particles = buffers.m_6299_(TCRenderTypes.runes(ATLAS));
            pose.m_85836_();
            pose.m_252781_(f_114476_.m_253208_());
            // The sine keeps the half-width pulsing between 0.5 and 0.7.
            float size = (1f + (float) Math.sin(entity.f_19797_ / 5f) * 0.2f + 0.2f) / 2f;
            // Cycles through columns 1 to 6 of row 7 on the 8-by-8 grid.
            float u = (1 + entity.f_19797_ % 6) / 8f;
            // A sticky hook is tinted (0, 1, 0.2); otherwise it is drawn untinted white.
            quad(particles, pose.m_85850_().m_252922_(), size, u, 7f / 8f, 1f / 8f, entity.sticky() ? 0f : 1f, 1f, entity.sticky() ? 0.2f : 1f, 1f);
            pose.m_85849_();

            // Wavy line of particles from the hook back to the owner's middle
            Entity attached = entity.m_19749_();
            if (attached != null) {
                // The offset runs from the hook to half of m_20206_ above the attached entity's
                // position, both interpolated with partialTick.
                Vec3 offset = attached.m_20318_(partialTick).m_82520_(0, attached.m_20206_() / 2f, 0).m_82546_(entity.m_20318_(partialTick));
                // Five points per block, clamped to between 2 and 1024 steps; a 3-block line gives
                // 15 steps, which is 16 quads.
                int steps = Math.max(2, Math.min(1024, (int) (offset.m_82553_() * 5d)));
                for (int i = 0; i <= steps; i++) {
                    double t = i / (double) steps;
                    Vec3 point = offset.m_82490_(t);
                    // The endpoints stay exactly on the line, while interior points are displaced
                    // by sines of differing period scaled by amplitude.
                    if (i > 0 && i < steps) point = point.m_82520_(Math.sin(i / 10f) * entity.amplitude, Math.sin(i / 8f) * entity.amplitude, Math.sin(i / 6f) * entity.amplitude);
                    pose.m_85836_();
                    pose.m_85837_(point.f_82479_, point.f_82480_, point.f_82481_);
                    pose.m_252781_(f_114476_.m_253208_());
                    // Adding i to the frame index makes neighbouring particles show different
                    // frames out of the 13 in use.
                    quad(particles, pose.m_85850_().m_252922_(), 0.075f, ((entity.f_19797_ + i) % 13) / 16f, 2f / 16f, 1f / 16f, 1f, 1f, 1f, 1f);
                    pose.m_85849_();
                }
            }
            super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        }
    }

    @SubscribeEvent public static void renderWorld(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) return;
        // Repeats the reset in burst(), so a level change is noticed even when no new burst
        // arrives.
        if (burstLevel != minecraft.f_91073_) { BURSTS.clear(); burstLevel = minecraft.f_91073_; }
        PoseStack pose = event.getPoseStack(); MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        Vec3 camera = event.getCamera().m_90583_();
        // Bursts fade out over 12 ticks
        BURSTS.removeIf(b -> minecraft.f_91073_.m_46467_() - b.start > 12);
        for (Burst burst : BURSTS) {
            float age = minecraft.f_91073_.m_46467_() - burst.start + event.getPartialTick();
            Vec3 local = burst.position.m_82546_(camera);
            pose.m_85836_(); pose.m_85837_(local.f_82479_, local.f_82480_, local.f_82481_); pose.m_252781_(minecraft.m_91290_().m_253208_());
            quad(buffers.m_6299_(TCRenderTypes.runes(ATLAS)), pose.m_85850_().m_252922_(), 0.15f + age * 0.025f, (8 + (int) age % 8) / 16f, 4f / 16f, 1f / 16f, 0.7f, 0.3f, 1f, Math.max(0, 1f - age / 12f));
            pose.m_85849_();
        }
        // When f_91080_ is non-null, the bursts are still flushed, but the selection preview is
        // skipped.
        if (minecraft.f_91080_ != null) { buffers.m_109911_(); return; }
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = minecraft.f_91074_.m_21120_(hand);
            if (!(stack.m_41720_() instanceof CastingWandItem wand) || wand.isSceptre(stack)) continue;
            if (!(WandFocusItem.attached(stack).m_41720_() instanceof BuilderFocusItem focus)) continue;
            // The preview appears only when the wand carries a picked item and the player is
            // looking at a block.
            if (BuilderFocusItem.picked(stack).m_41619_()) continue;
            BlockHitResult hit = BuilderFocusItem.target(minecraft.f_91074_);
            if (hit.m_6662_() != HitResult.Type.BLOCK) continue;
            // Copying into a HashSet removes duplicates and gives the fast contains lookups that
            // ConnectedFaces uses to test neighbours.
            HashSet<BlockPos> shape = new HashSet<>(focus.selection(stack, hit, minecraft.f_91074_));
            for (BlockPos position : shape) {
                // Positions are skipped where m_46805_ fails or m_151570_ holds.
                if (!minecraft.f_91073_.m_46805_(position) || minecraft.f_91073_.m_151570_(position)) continue;
                Vec3 local = Vec3.m_82528_(position).m_82546_(camera);
                pose.m_85836_(); pose.m_85837_(local.f_82479_, local.f_82480_, local.f_82481_);
                ConnectedFaces.render(position, shape::contains, shape::contains, pose, buffers, 0.3f, 0.5f, 0.9f, 0.2f, true);
                pose.m_85849_();
            }
            // Only the first qualifying hand is previewed; InteractionHand.values() yields the
            // main hand before the off hand.
            break;
        }
        // Flushes the buffer source that both the bursts and the preview wrote into.
        buffers.m_109911_();
    }
}
