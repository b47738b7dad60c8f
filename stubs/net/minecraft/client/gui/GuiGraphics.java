// Stand-in for Minecraft 1.20.1: GUI drawing; every text, blit, fill, item and tooltip is recorded in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** Positions are as given; pose is the transform they were drawn under. */
    public interface Drawn {}
    public record Text(String text, int x, int y, int color, boolean shadow, Matrix4f pose) implements Drawn {}
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight, Matrix4f pose) implements Drawn {}
    public record Fill(int x1, int y1, int x2, int y2, int color, Matrix4f pose) implements Drawn {}
    public record Item(ItemStack stack, int x, int y, Matrix4f pose) implements Drawn {}
    public record Tooltip(Component text, int x, int y) implements Drawn {}

    public final List<Drawn> drawn = new ArrayList<>();
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) { this.bufferSource = bufferSource; }

    public <T extends Drawn> List<T> drawn(Class<T> type) { return drawn.stream().filter(type::isInstance).map(type::cast).toList(); }

    private Matrix4f at() { return new Matrix4f(pose.m_85850_().m_252922_()); }

    public PoseStack m_280168_() { return pose; }

    public MultiBufferSource.BufferSource m_280091_() { return bufferSource; }

    public void m_280262_() { bufferSource.m_109911_(); }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        drawn.add(new Blit(texture, x, y, u, v, width, height, textureWidth, textureHeight, at()));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, at()));
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        m_280509_(x, y, x + width, y + 1, color);
        m_280509_(x, y + height - 1, x + width, y + height, color);
        m_280509_(x, y + 1, x + 1, y + height - 1, color);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** Returns the x just after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new Text(text, x, y, color, shadow, at()));
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
        for (Component line : font.m_92923_(text, width)) {
            m_280614_(font, line, x, y, color, false);
            y += font.f_92710_;
        }
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) drawn.add(new Item(stack.m_41777_(), x, y, at()));
    }

    public void m_280557_(Font font, Component text, int x, int y) { drawn.add(new Tooltip(text, x, y)); }

    /**
     * Only the stack's hover name is recorded; vanilla shows the item's whole tooltip, lore and
     * extra lines included.
     */
    public void m_280153_(Font font, ItemStack stack, int x, int y) { m_280557_(font, stack.m_41786_(), x, y); }

    /** Clipping is not applied: everything drawn is recorded. */
    public void m_280588_(int x1, int y1, int x2, int y2) {}

    public void m_280618_() {}
}
