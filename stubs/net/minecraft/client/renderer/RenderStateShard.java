// Stand-in for Minecraft 1.20.1: named pieces of render state (shader, texture, blending...).
package net.minecraft.client.renderer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    public static final RenderStateShard f_110136_ = new RenderStateShard("additive_transparency", null, null);
    public static final RenderStateShard f_110139_ = new RenderStateShard("translucent_transparency", null, null);
    public static final RenderStateShard f_110110_ = new RenderStateShard("no_cull", null, null);
    public static final RenderStateShard f_110111_ = new RenderStateShard("no_depth_test", null, null);
    public static final RenderStateShard f_110115_ = new RenderStateShard("color_write", null, null);
    protected final String f_110133_;

    /** The GL set-up and clean-up actions are never run: nothing reaches a screen here. */
    public RenderStateShard(String name, Runnable setup, Runnable clear) { f_110133_ = name; }

    @Override
    public String toString() { return f_110133_; }

    public static class ShaderStateShard extends RenderStateShard {
        /**
         * The supplier is called once when the shard is made here; Minecraft calls it only at
         * set-up for drawing.
         */
        public ShaderStateShard(Supplier<ShaderInstance> shader) { super("shader[" + shader.get() + "]", null, null); }
    }

    public static class TextureStateShard extends RenderStateShard {
        public final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + "]", null, null);
            this.texture = texture;
        }
    }
}
