// Stand-in for the host (Minecraft 1.20.1 / Forge).
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    /** Draws nothing. */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {}

    private BufferUploader() {}
}
