// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    public Vec3 m_82450_() { return location; }

    public abstract Type m_6662_();

    /**
     * No ENTITY type here, unlike Minecraft's.
     */
    public enum Type { MISS, BLOCK }
}
