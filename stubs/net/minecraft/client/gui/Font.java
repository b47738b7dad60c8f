// Stand-in for Minecraft 1.20.1: font metrics, a fixed 6 pixels per character and 9 per line; drawing goes through GuiGraphics.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92710_ = 9;

    /**
     * Every character is 6 pixels wide here, while Minecraft measures each glyph's own width.
     */
    public int m_92895_(String text) { return 6 * text.codePointCount(0, text.length()); }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    /** The longest start of the text that fits in the width. */
    public String m_92834_(String text, int width) {
        return text.substring(0, text.offsetByCodePoints(0, Math.min(Math.max(0, width / 6), text.codePointCount(0, text.length()))));
    }

    public Component m_92854_(Component text, int width) { return Component.m_237113_(m_92834_(text.getString(), width)); }

    /** Wraps the text into lines of at most the width, between words (a longer word gets a line of its own). */
    public List<Component> m_92923_(Component text, int width) {
        List<Component> lines = new ArrayList<>();
        String line = null;
        for (String word : text.getString().split(" ")) {
            if (line != null && m_92895_(line + " " + word) <= width) {
                line += " " + word;
                continue;
            }
            if (line != null) lines.add(Component.m_237113_(line));
            line = word;
        }
        lines.add(Component.m_237113_(line == null ? "" : line));
        return lines;
    }
}
