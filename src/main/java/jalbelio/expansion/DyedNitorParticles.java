/*
 * Client-side particle system for dyed nitors: each ticking nitor calls emit, which throttles by
 * camera distance and the particle setting and queues flame motes, plus an occasional white core,
 * into one shared static list. Forge client events advance that list at each tick start and draw
 * it after vanilla particles, flames in one batch and cores in a second. The list belongs to a
 * single client level: prepare clears it when the level changes, and logout clears it and forgets
 * the level.
 */
package jalbelio.expansion;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.client.TCRenderTypes;

@Mod.EventBusSubscriber(modid = "jalbelio", value = Dist.CLIENT)
public final class DyedNitorParticles {
    private static final ResourceLocation TEXTURE = new ResourceLocation("jalbelio:textures/misc/tc6_particles.png");
    /**
     * Shared by emit, tick and render, and capped at 8192 entries by add.
     */
    private static final List<Mote> PARTICLES = new ArrayList<>();
    private static ClientLevel current;


    /**
     * Returns false for anything but the client's current level, so calls made for another level
     * object do nothing; on a level switch the old motes are dropped before the new level is
     * recorded.
     */
    private static boolean prepare(Level level) {
        var client = Minecraft.m_91087_();
        if (level == null || level != client.f_91073_) return false;
        if (DyedNitorParticles.current != level) {
            // reset upon level change
            PARTICLES.clear();
            DyedNitorParticles.current = client.f_91073_;
        }
        return true;
    }

    public static void emit(Level level, BlockPos pos, int color) {
        if (!prepare(level)) return;

        var client = Minecraft.m_91087_();
        var vec = Vec3.m_82512_(pos);
        // Compares squared distance from the camera with 50 squared, so no square root is needed.
        if (client.f_91063_.m_109153_().m_90583_().m_82557_(vec) > 2500) return; // 50 blocks

        // Lower particle settings spawn flames less often: 1 means every tick, 4 means every
        // fourth tick.
        int spawnRate = switch (client.f_91066_.m_231929_().m_231551_()) {
            case ALL -> 1;
            case DECREASED -> 2;
            case MINIMAL -> 4;
        };

        // Adding the packed position shifts each block's phase, so with spawnRate 2 neighbouring
        // nitors don't all spawn on the same ticks; a negative sum still gives a zero remainder on
        // exact multiples.
        if ((level.m_46467_() + pos.m_121878_()) % spawnRate == 0) {
            add(new Mote(DyedNitorParticles.current, vec, color, false));
        }
        // A white core mote comes every tenth tick per block, whatever the particle setting.
        if ((level.m_46467_() + pos.m_121878_()) % 10 == 0) {
            add(new Mote(DyedNitorParticles.current, vec, 0xFFFFFF, true));
        }
    }

    private static void add(Mote mote) {
        // drop the oldest mote once the cap is reached
        if (PARTICLES.size() >= 8192) PARTICLES.remove(0);
        PARTICLES.add(mote);
    }

    /**
     * Clearing current as well makes prepare treat the next level as new.
     */
    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        PARTICLES.clear();
        DyedNitorParticles.current = null;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Runs only in the START phase and only while the client has a current level.
        if (event.phase != TickEvent.Phase.START || !prepare(Minecraft.m_91087_().f_91073_)) return;
        if (Minecraft.m_91087_().m_91104_()) return;

        // Every mote is advanced before dead ones are removed, so a mote that reaches its lifetime
        // this tick is gone before the next render.
        PARTICLES.forEach(Particle::m_5989_);
        PARTICLES.removeIf(mote -> !mote.m_107276_());
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || !prepare(Minecraft.m_91087_().f_91073_)) return;

        var multibuffers = Minecraft.m_91087_().m_91269_().m_110104_();
        var flames = TCRenderTypes.softParticles(TEXTURE);
        var out = TCRenderTypes.buffer(multibuffers, flames);
        // Flames are drawn and their batch is ended before cores are buffered, so cores render
        // over the flames.
        for (var mote : PARTICLES) if (!mote.core) mote.draw(out, event.getCamera(), event.getPartialTick(), event.getPoseStack());
        TCRenderTypes.endBatch(multibuffers, flames);

        var cores = TCRenderTypes.softTranslucent(TEXTURE);
        out = TCRenderTypes.buffer(multibuffers, cores);
        for (var mote : PARTICLES) if (mote.core) mote.draw(out, event.getCamera(), event.getPartialTick(), event.getPoseStack());
        TCRenderTypes.endBatch(multibuffers, cores);
    }

    private static final class Mote extends Particle {
        final boolean core;
        final float scale;

        Mote(ClientLevel level, Vec3 center, int color, boolean core) {
            super(level, center.f_82479_, center.f_82480_, center.f_82481_);

            this.core = core;
            // Flames live 10 to 14 ticks, because nextInt(5) adds 0 to 4; cores live exactly 10.
            this.f_107225_ = core ? 10 : 10 + this.f_107223_.m_188503_(5);
            this.scale = core ? 1 : 3 + this.f_107223_.m_188501_();
            // Unpacks channels from 0xRRGGBB; for example 0x3366FF gives r 0.2, g 0.4 and b 1.0.
            this.f_107227_ = (color >> 16 & 0xFF) / 255f;
            this.f_107228_ = (color >> 8 & 0xFF) / 255f;
            this.f_107229_ = (color & 0xFF) / 255f;

            var spread = 0.025;
            // Flames start with a small gaussian offset and sit 0.05 below the block center; cores
            // start 0.01 below it.
            if (!core) {
                this.f_107212_ += this.f_107223_.m_188583_() * spread;
                this.f_107214_ += this.f_107223_.m_188583_() * spread;
                this.f_107213_ += this.f_107223_.m_188583_() * spread - 0.05;
            } else {
                this.f_107213_ -= 0.01;
            }

            // The previous position is set to the start so the first interpolated frame doesn't
            // streak from the block center.
            this.f_107209_ = this.f_107212_;
            this.f_107210_ = this.f_107213_;
            this.f_107211_ = this.f_107214_;

            // Flames drift slightly sideways and rise at an upward speed in [0, 0.06); cores start
            // still.
            this.f_107215_ = core ? 0 : this.f_107223_.m_188583_() * 0.0025;
            this.f_107216_ = core ? 0 : this.f_107223_.m_188501_() * 0.06;
            this.f_107217_ = core ? 0 : this.f_107223_.m_188583_() * 0.0025;

            this.f_107219_ = false;
            this.f_172258_ = 0.98F;
        }

        @Override
        public void m_5989_() {
            // The base tick ages and moves the mote; after it, each tick adds random sideways
            // jitter to the velocity, and cores also jitter vertically with a much smaller step.
            super.m_5989_();
            var spread = this.core ? 0.0002 : 0.0025;
            this.f_107215_ += this.f_107223_.m_188583_() * spread;
            this.f_107217_ += this.f_107223_.m_188583_() * spread;
            if (this.core) this.f_107216_ += this.f_107223_.m_188583_() * spread;
        }

        @Override
        public void m_5744_(VertexConsumer out, Camera camera, float partial) {
            this.draw(out, camera, partial, new PoseStack());
        }

        void draw(VertexConsumer out, Camera camera, float partial, PoseStack pose) {
            // sprite index on a 64x64 grid sheet; flames cycle through 8 frames by age
            int sprite = this.core ? 457 : 264 + this.f_107224_ % 8;
            // Example: a flame at age 3 uses sprite 267, giving u 11/64 and v 4/64; each cell is
            // 1/64 (0.015625) wide.
            float u = sprite % 64 / 64.0F;
            float v = sprite / 64 / 64.0F;
            // flames shrink toward 0.05 over their lifetime
            var t = Math.min(1, (this.f_107224_ + partial) / this.f_107225_);
            // Example: lifetime 12, age 6 and partial 0 give t 0.5, so scale 3.5 lerps to 1.775
            // and size to 0.1775, a quad 0.355 wide.
            float size = 0.1F * (this.core ? this.scale : Mth.m_14179_(t, this.scale, 0.05f));
            pose.m_85836_();
            var eye = camera.m_90583_();
            // The position is interpolated between the previous and current tick and made relative
            // to the camera; the camera rotation then turns the quad toward the viewer.
            var x = Mth.m_14139_(partial, this.f_107209_, this.f_107212_) - eye.f_82479_;
            var y = Mth.m_14139_(partial, this.f_107210_, this.f_107213_) - eye.f_82480_;
            var z = Mth.m_14139_(partial, this.f_107211_, this.f_107214_) - eye.f_82481_;
            pose.m_85837_(x, y, z);
            pose.m_252781_(camera.m_253121_());
            var matrix = pose.m_85850_().m_252922_();
            var alpha = this.core ? 1 : 0.66f;
            // Bottom vertices take the lower edge of the sprite cell (v + 1/64) and top vertices
            // take v; the fixed light value keeps brightness independent of the surroundings.
            out.m_252986_(matrix, -size, -size, 0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, alpha).m_7421_(u, v + 0.015625F).m_85969_(240).m_5752_();
            out.m_252986_(matrix,  size, -size, 0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, alpha).m_7421_(u + 0.015625F, v + 0.015625F).m_85969_(240).m_5752_();
            out.m_252986_(matrix,  size,  size, 0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, alpha).m_7421_(u + 0.015625F, v).m_85969_(240).m_5752_();
            out.m_252986_(matrix, -size,  size, 0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, alpha).m_7421_(u, v).m_85969_(240).m_5752_();
            pose.m_85849_();
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107433_;
        }
    }

    private DyedNitorParticles() {}
}
