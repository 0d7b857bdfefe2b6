// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.util;

public final class Mth {
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }

    public static float m_14036_(float v, float min, float max) { return Math.min(Math.max(v, min), max); }

    /** Positive remainder. */
    public static float m_14091_(float v, float m) { return (v % m + m) % m; }

    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }

    /**
     * Exact Math.sin and Math.cos here, unlike Minecraft's Mth, which reads a precomputed sine
     * table.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }

    public static float m_14089_(float a) { return (float) Math.cos(a); }

    public static float m_14116_(float v) { return (float) Math.sqrt(v); }

    private Mth() {}
}
