// Stand-in for Minecraft 1.20.1: hands out one vertex buffer per render type; the vertices stay there to be read.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        /** How many times the buffers were sent to drawing. */
        public int batches;

        public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, key -> new BufferBuilder()); }

        public void m_109911_() { batches++; }

        public List<BufferBuilder.Vertex> vertices(RenderType type) {
            return buffers.containsKey(type) ? buffers.get(type).vertices : List.of();
        }
    }
}
