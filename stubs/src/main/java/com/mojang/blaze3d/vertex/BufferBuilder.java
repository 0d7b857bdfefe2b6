// Stand-in for the host (Minecraft 1.20.1 / Forge).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Accepts vertices and draws nothing. */
public class BufferBuilder implements VertexConsumer {
    /**
     * Stores nothing, so beginning twice never throws, unlike the real builder.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {}

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

    @Override
    public void m_5752_() {}

    public RenderedBuffer m_231175_() { return new RenderedBuffer(); }

    public static class RenderedBuffer {}
}
