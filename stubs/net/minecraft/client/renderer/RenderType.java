// Stand-in for Minecraft 1.20.1: render types, which key the vertex buffers; a built-in one is one instance per texture.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> BUILT_IN = new ConcurrentHashMap<>();
    /** The texture drawn with, where known. */
    public final ResourceLocation texture;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        // The format, mode, buffer size, crumbling and sorting flags and the setup and clear
        // actions are all dropped here, while Minecraft's RenderType keeps them.
        this(name, (ResourceLocation) null);
    }

    private RenderType(String name, ResourceLocation texture) {
        super(name, null, null);
        this.texture = texture;
    }

    private static RenderType builtIn(String name, ResourceLocation texture) {
        return BUILT_IN.computeIfAbsent(texture == null ? name : name + "[" + texture + "]", key -> new RenderType(key, texture));
    }

    public static RenderType m_110451_() { return builtIn("solid", null); }

    public static RenderType m_269166_() { return builtIn("debug_quads", null); }

    public static RenderType m_110458_(ResourceLocation texture) { return builtIn("entity_cutout_no_cull", texture); }

    public static RenderType m_110473_(ResourceLocation texture) { return builtIn("entity_translucent", texture); }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name + state.shards, state.texture);
    }

    /** Only the texture and the shards' names are kept. */
    public static final class CompositeState {
        private String shards = "";
        private ResourceLocation texture;

        public static CompositeState m_110628_() { return new CompositeState(); }

        private CompositeState add(RenderStateShard shard) {
            shards += "[" + shard + "]";
            return this;
        }

        public CompositeState m_173292_(ShaderStateShard shader) { return add(shader); }

        public CompositeState m_173290_(TextureStateShard texture) {
            this.texture = texture.texture;
            return add(texture);
        }

        public CompositeState m_110685_(RenderStateShard transparency) { return add(transparency); }

        public CompositeState m_110661_(RenderStateShard cull) { return add(cull); }

        public CompositeState m_110663_(RenderStateShard depthTest) { return add(depthTest); }

        public CompositeState m_110687_(RenderStateShard writeMask) { return add(writeMask); }

        /**
         * The outline flag is ignored here, while Minecraft records it in the composite state.
         */
        public CompositeState m_110691_(boolean outline) { return this; }
    }
}
