// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder: counts the vertices it is given and draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private int vertices;

    /**
     * Ignores mode and format and, unlike the real builder, allows a second begin.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { // begin
        building = true;
        vertices = 0;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) { return this; }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

    @Override
    public void m_5752_() { vertices++; }

    public RenderedBuffer m_231175_() { // end
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new RenderedBuffer(vertices);
    }

    public record RenderedBuffer(int vertexCount) {
    }
}
