// Stand-in for net.minecraft.client.renderer.MultiBufferSource: a vertex buffer per render type; the stand-in buffers keep nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    class BufferSource implements MultiBufferSource {
        private final BufferBuilder builder = new BufferBuilder();

        @Override
        public VertexConsumer m_6299_(RenderType type) { return builder; }

        public void m_109911_() { } // endBatch
    }
}
