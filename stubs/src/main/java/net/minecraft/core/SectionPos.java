// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.core;

public final class SectionPos {
    public static int m_123223_(int section) { return section << 4; }

    private SectionPos() {}
}
