// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer: the vertex sink; the stand-in ones keep nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z); // vertex

    VertexConsumer m_6122_(int r, int g, int b, int a); // color

    void m_5752_(); // endVertex

    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) { // vertex with a pose matrix
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(v.x(), v.y(), v.z());
    }
}
