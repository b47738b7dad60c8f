// Stand-in for Minecraft 1.20.1: the built-in vertex layouts.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Only one format here; Minecraft defines many more.
     */
    public static final VertexFormat f_85818_ = new VertexFormat("position_color_tex");
}
