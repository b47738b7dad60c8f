// Stand-in for Minecraft 1.20.1: the game renderer, with the main camera and the built-in shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR_TEX = new ShaderInstance("position_color_tex");
    private final Camera mainCamera = new Camera();

    public Camera m_109153_() { return mainCamera; }

    public static ShaderInstance m_172814_() { return POSITION_COLOR_TEX; }
}
