// Stand-in for the host (Minecraft 1.20.1 / Forge).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM }

    private InputConstants() {}
}
