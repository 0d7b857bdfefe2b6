// Stand-in for the host (Minecraft 1.20.1 / Forge).
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

/** Render state: nothing is drawn, so every call is accepted and does nothing. */
public final class RenderSystem {
    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void enableCull() {}

    public static void disableCull() {}

    public static void setShader(Supplier<?> shader) {}

    private RenderSystem() {}
}
