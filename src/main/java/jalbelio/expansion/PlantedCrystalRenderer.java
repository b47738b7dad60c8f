/*
 * Draws planted crystals from an OBJ mesh split into groups, each group one shard cluster. load
 * parses the mesh lazily on the first render, and again after reload clears the cache. For each
 * side where PlantedCrystal.supportedAt finds matching ore, the renderer picks a stable
 * pseudo-random set of SIZE + 1 groups, turns them to grow away from that ore, and tints them with
 * the shard colour.
 */
package jalbelio.expansion;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

import tc4revival.client.ScannerMesh;

/** Renders a planted crystal's shard clusters on each face that touches supporting ore. */
public final class PlantedCrystalRenderer implements BlockEntityRenderer<PlantedCrystal.Tile> {
    private static final ResourceLocation MODEL = new ResourceLocation("jalbelio:models/restored/crystal.obj");
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "jalbelio:textures/block/tc6/crystal.png");
    /**
     * Parsed mesh, one immutable vertex list per group, or null until the next load; shared by
     * every renderer instance.
     */
    private static List<List<ScannerMesh.Vertex>> groups;

    public PlantedCrystalRenderer(BlockEntityRendererProvider.Context context) {}

    /**
     * Clearing the cache makes the next render reparse the model, for example after resources
     * change.
     */
    public static void reload() {
        groups = null;
    }

    private static void load() {
        var vertices = new ArrayList<float[]>();
        var uvs = new ArrayList<float[]>();
        var output = new ArrayList<List<ScannerMesh.Vertex>>();
        var group = new ArrayList<ScannerMesh.Vertex>();
        try (var reader = new BufferedReader(new InputStreamReader(
                Minecraft.m_91087_().m_91098_().m_215593_(MODEL).m_215507_(),
                StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                var words = line.trim().split("\\s+");
                // Blank and single-word lines are skipped before the switch reads words[1].
                if (words.length < 2) continue;
                switch (words[0]) {
                    case "v" -> vertices.add(new float[] {
                            Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3])});
                    // The v coordinate is flipped because OBJ measures texture height from the
                    // bottom, while textures are sampled from the top.
                    case "vt" -> uvs.add(new float[] {Float.parseFloat(words[1]), 1 - Float.parseFloat(words[2])});
                    // Each g line starts a new cluster; faces read before the first g go into a
                    // list that never reaches output.
                    case "g" -> { group = new ArrayList<>(); output.add(group); }
                    case "f" -> {
                        var p = new float[3][]; var t = new float[3][];
                        for (int i = 0; i < 3; i++) {
                            // Face corners are "vertex/texture" indices counted from 1, so index 1
                            // maps to list position 0; only the first three corners are read.
                            var ids = words[i + 1].split("/");
                            p[i] = vertices.get(Integer.parseInt(ids[0]) - 1);
                            t[i] = uvs.get(Integer.parseInt(ids[1]) - 1);
                        }
                        // The flat normal is the normalized cross product of the two edges from
                        // the first corner, so it points out of the side from which the corners
                        // run counter-clockwise.
                        var n = new Vector3f(p[1][0] - p[0][0], p[1][1] - p[0][1], p[1][2] - p[0][2])
                                .cross(p[2][0] - p[0][0], p[2][1] - p[0][1], p[2][2] - p[0][2]).normalize();
                        // Each triangle is emitted as a quad by repeating its last vertex.
                        for (int v : new int[] {0, 1, 2, 2}) group.add(new ScannerMesh.Vertex(
                                p[v][0], p[v][1], p[v][2], t[v][0], t[v][1], n.x, n.y, n.z));
                    }
                }
            }
            groups = output.stream().map(List::copyOf).toList();
        } catch (IOException e) {
            // A missing or unreadable model makes rendering throw rather than silently draw
            // nothing.
            throw new IllegalStateException("Missing original crystal model", e);
        }
    }

    @Override
    public void m_6922_(PlantedCrystal.Tile tile, float partial, PoseStack pose, MultiBufferSource buffers,
                       int light, int overlay) {
        if (groups == null) load();
        BlockState state = tile.m_58900_();
        // Skips tiles whose block is no longer a planted crystal or that have no level.
        if (!(state.m_60734_() instanceof PlantedCrystal crystal) || tile.m_58904_() == null) return;
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        int color = crystal.shard.tint();
        for (Direction side : Direction.values()) {
            if (!crystal.supportedAt(tile.m_58904_(), tile.m_58899_(), side)) continue;
            var order = new ArrayList<Integer>();
            for (int i = 0; i < groups.size(); i++) order.add(i);
            // Seeding with the packed position plus 5 × the side ordinal gives each face of each
            // crystal a fixed order, so clusters stay the same from frame to frame.
            Collections.shuffle(order, new Random(
                    tile.m_58899_().m_121878_() + side.ordinal() * 5L));
            // Rotates about the block centre: move to the centre, turn by the opposite side's
            // rotation, move back. The matching pop keeps one side's transform out of the next.
            pose.m_85836_(); pose.m_85837_(0.5, 0.5, 0.5); pose.m_252781_(side.m_122424_().m_253075_());
            pose.m_85837_(-0.5, -0.5, -0.5); PoseStack.Pose frame = pose.m_85850_();
            // Draws SIZE + 1 shuffled groups, capped by the group count, so size 3 shows four
            // clusters.
            for (int i = 0; i < Math.min(state.m_61143_(PlantedCrystal.SIZE) + 1, order.size()); i++) {
                // The tint is unpacked from 0xRRGGBB into red, green and blue at full alpha.
                for (ScannerMesh.Vertex v : groups.get(order.get(i))) out.m_252986_(frame.m_252922_(), v.x(), v.y(), v.z())
                        .m_6122_(color >> 16 & 0xff, color >> 8 & 0xff, color & 0xff, 255)
                        .m_7421_(v.u(), v.v()).m_86008_(overlay).m_85969_(light)
                        .m_252939_(frame.m_252943_(), v.nx(), v.ny(), v.nz()).m_5752_();
            }
            pose.m_85849_();
        }
    }
}
