// Stand-in for com.mojang.blaze3d.vertex.BufferUploader: uploading a finished buffer does nothing here.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    private BufferUploader() {
    }

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { } // drawWithShader
}
