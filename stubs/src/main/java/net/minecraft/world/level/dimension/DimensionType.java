// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean fixedTime) {
    public boolean m_63967_() { return fixedTime; }
}
