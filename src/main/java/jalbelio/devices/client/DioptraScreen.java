/*
 * Interactive readout of a dioptra's recorded nodes. Each frame projects every node's offset from
 * the block through a yaw turn about the vertical axis and a tilt, then draws the nodes in depth
 * order inside a clipped left view. A right-hand panel shows the details of the node under the
 * mouse or, failing that, the one picked with the arrow buttons. Dragging changes yaw and tilt,
 * scrolling changes zoom, and reset restores the starting view, while the screen closes itself
 * once the player leaves or the block goes away.
 */
package jalbelio.devices.client;

import java.util.ArrayList;
import java.util.Comparator;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;

import jalbelio.devices.Dioptra;
import jalbelio.devices.NodeReading;

/**
 * The dioptra readout: the recorded nodes projected through a drag-rotatable,
 * zoomable view, with the details of the hovered or selected node.
 */
public class DioptraScreen extends Screen {

    private final Dioptra tile;
    private float yaw = 0.6f;
    private float tilt = 0.65f;
    private float zoom = 1f;
    /**
     * Index into tile.nodes(), or -1 when nothing is selected.
     */
    private int selected = -1;

    public DioptraScreen(Dioptra tile) {
        super(Component.m_237115_("block.jalbelio.dioptra"));
        this.tile = tile;
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while the readout is open.
        return false;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(f_96543_ - 84, f_96544_ - 26, 76, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> select(-1))
                .m_252987_(12, f_96544_ - 26, 24, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> select(1))
                .m_252987_(40, f_96544_ - 26, 24, 20).m_253136_());
        // Reset restores the fields' starting values and also clears the selection.
        m_142416_(Button.m_253074_(Component.m_237115_("jalbelio.dioptra.reset"), b -> {
            yaw = 0.6f;
            tilt = 0.65f;
            zoom = 1f;
            selected = -1;
        }).m_252987_(70, f_96544_ - 26, 80, 20).m_253136_());
    }

    private void select(int step) {
        if (!tile.nodes().isEmpty()) {
            // Steps wrap around the list. From no selection, > picks index 0, and < starts from 0
            // so that it lands on the last node: with 5 nodes, floorMod(-1, 5) = 4. With no nodes
            // the selection is left unchanged.
            selected = Math.floorMod((selected < 0 && step < 0 ? 0 : selected) + step, tile.nodes().size());
        }
    }

    @Override
    public void m_86600_() {
        // The screen closes when the block entity is removed, when the player is in another level
        // or gone, or when the player is more than 8 blocks from the block's centre (squared
        // distance over 64).
        if (tile.m_58901_() || f_96541_.f_91073_ != tile.m_58904_()
                || f_96541_.f_91074_ == null || f_96541_.f_91074_.m_20238_(
                        Vec3.m_82512_(tile.m_58899_())) > 64.0) {
            m_7379_();
        }
    }

    /**
     * Holds a node's screen position and depth, plus its index into tile.nodes() so the selection
     * can still be matched after sorting.
     */
    private record Point(NodeReading node, float x, float y, float depth, int index) {}

    private Point project(NodeReading node, int index) {
        float x = node.pos().m_123341_() - tile.m_58899_().m_123341_();
        float z = node.pos().m_123343_() - tile.m_58899_().m_123343_();
        float y = node.pos().m_123342_() - tile.m_58899_().m_123342_();
        // Offsets are rotated about the vertical axis by yaw. Tilt then mixes the rotated z with
        // height: the sine and cosine pair gives screen y one way and depth the other way.
        float x1 = x * Mth.m_14089_(yaw) - z * Mth.m_14031_(yaw);
        float z1 = x * Mth.m_14031_(yaw) + z * Mth.m_14089_(yaw);
        // Fits a 260 by 220 block region into the space left by the side panel and margins, then
        // scales it by zoom. On a 430 by 320 screen this gives min(240/260, 220/220) ≈ 0.923
        // pixels per block, centred on the cross drawn in render.
        float scale = Math.min((f_96543_ - 190) / 260f, (f_96544_ - 100) / 220f) * zoom;
        return new Point(node, (f_96543_ - 170) / 2f + x1 * scale,
                f_96544_ / 2f + (z1 * Mth.m_14031_(tilt) - y * Mth.m_14089_(tilt)) * scale,
                z1 * Mth.m_14089_(tilt) + y * Mth.m_14031_(tilt), index);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        g.m_280509_(7, 30, f_96543_ - 174, f_96544_ - 34, 0xe8101420);
        g.m_280509_(f_96543_ - 168, 30, f_96543_ - 8, f_96544_ - 34, 0xe81c1b26);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 10, 0xffe9c6);
        g.m_280614_(f_96547_, Component.m_237110_("jalbelio.dioptra.count",
                tile.nodes().size(), tile.surveyedChunks()), 14, 36, 0xe0d8ee, false);

        ArrayList<Point> points = new ArrayList<>();
        for (int i = 0; i < tile.nodes().size(); i++) {
            points.add(project(tile.nodes().get(i), i));
        }
        // Glyphs are drawn in order of increasing depth, so higher-depth glyphs are painted over
        // lower-depth ones.
        points.sort(Comparator.comparingDouble(Point::depth));

        float time = f_96541_.f_91073_.m_46467_() + partial;
        Point hovered = null;
        // This is a squared pixel distance, so only a glyph within 12 pixels of the cursor can
        // become hovered.
        double nearest = 144.0;

        // Glyphs and the selection outline are clipped to the view area. The clip is lifted again
        // after the loop so the panel text is not cut off.
        g.m_280588_(8, 50, f_96543_ - 175, f_96544_ - 35);
        int ox = (f_96543_ - 170) / 2;
        int oy = f_96544_ / 2;
        // Two overlapping bars form a small cross at the projection origin, where the dioptra
        // itself sits.
        g.m_280509_(ox - 3, oy - 1, ox + 4, oy + 2, 0xffffc66b);
        g.m_280509_(ox - 1, oy - 3, ox + 2, oy + 4, 0xffffc66b);

        for (Point p : points) {
            NodeGlyph.screen(p.node, time, g, p.x, p.y, 6.5f);
            if (p.index == selected) {
                g.m_280637_((int) p.x - 11, (int) p.y - 11, 23, 23, 0xffeecb7c);
            }
            double dist = (p.x - mouseX) * (p.x - mouseX) + (p.y - mouseY) * (p.y - mouseY);
            // Only the nearest glyph counts, and only while the cursor is inside the view area.
            if (dist < nearest && mouseX < f_96543_ - 174 && mouseY > 50 && mouseY < f_96544_ - 35) {
                nearest = dist;
                hovered = p;
            }
        }
        g.m_280618_();

        // Hover takes priority over the button selection. The bounds check covers a selected index
        // that no longer fits the list.
        NodeReading chosen = hovered != null ? hovered.node
                : selected >= 0 && selected < tile.nodes().size() ? tile.nodes().get(selected) : null;

        int x = f_96543_ - 160;
        int y = 40;
        if (chosen != null) {
            g.m_280614_(f_96547_, Component.m_237113_(chosen.pos().m_123341_() + ", "
                    + chosen.pos().m_123342_() + ", " + chosen.pos().m_123343_()), x, y, 0xffefcf, false);
            y += 16;
            g.m_280554_(f_96547_, Component.m_237115_(chosen.live() ? "jalbelio.dioptra.live"
                    : "jalbelio.dioptra.saved"), x, y, 144, 0xbbb3c8);
            y += 28;
            g.m_280614_(f_96547_, Component.m_237115_("nodetype." + chosen.type() + ".name"),
                    x, y, 0xffffff, false);
            y += 16;
            if (chosen.modifier() != null) {
                g.m_280614_(f_96547_, Component.m_237115_("nodemod." + chosen.modifier() + ".name"),
                        x, y, 0xcccccc, false);
                y += 16;
            }
            for (Aspect aspect : chosen.capacity().aspects()) {
                MutableComponent line = Component.m_237115_("tc.aspect." + aspect.tag())
                        .m_130946_(" " + chosen.charge().amount(aspect) + " / "
                                + chosen.capacity().amount(aspect));
                // Each wrapped line is 9 pixels tall. The first aspect whose lines would run below
                // height - 42 ends the list, so it and any later aspects are not shown.
                int textHeight = f_96547_.m_92923_(line, 144).size() * 9;
                if (y + textHeight > f_96544_ - 42) {
                    break;
                }
                // aspect colour blended halfway towards white
                int color = aspect.color();
                // Each channel becomes (c + 255) / 2 with full alpha, so 0x4060a0 becomes
                // 0xff9fafcf.
                color = 0xff000000 | ((((color >> 16) & 0xff) + 255) / 2) << 16
                        | ((((color >> 8) & 0xff) + 255) / 2) << 8
                        | (((color & 0xff) + 255) / 2);
                g.m_280554_(f_96547_, line, x, y, 144, color);
                y += textHeight + 4;
            }
        } else {
            g.m_280554_(f_96547_, Component.m_237115_(tile.active()
                    ? "jalbelio.dioptra.inspect" : "jalbelio.dioptra.inactive"),
                    x, y, 144, 0xd9cfe3);
        }
        g.m_280554_(f_96547_, Component.m_237115_("jalbelio.dioptra.controls"), 160,
                f_96544_ - 25, Math.max(80, f_96543_ - 254), 0xb8a9c8);

        // Called last so the buttons are drawn over the panels.
        super.m_88315_(g, mouseX, mouseY, partial);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        // Only a left-button drag inside the view turns it. Yaw is unbounded, while tilt is
        // clamped to ±1.4 radians.
        if (button == 0 && mx < f_96543_ - 174 && my > 30 && my < f_96544_ - 34) {
            yaw += dx * 0.012f;
            tilt = Mth.m_14036_(tilt + (float) dy * 0.01f, -1.4f, 1.4f);
            return true;
        }
        return super.m_7979_(mx, my, button, dx, dy);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Each scroll step multiplies zoom by 1.15, or divides by it when scrolling the other way,
        // clamped to 0.25..8. The event is always consumed.
        zoom = Mth.m_14036_(zoom * (float) Math.pow(1.15, delta), 0.25f, 8f);
        return true;
    }

}
