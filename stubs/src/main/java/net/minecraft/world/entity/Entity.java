// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;

    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    protected Level level;
    private Vec3 position = Vec3.f_82478_;
    public Vec3 deltaMovement = Vec3.f_82478_;
    public int f_19797_;
    public boolean onGround, inWater, inLava, passenger;

    public Entity(Level level) { this.level = level; }

    /** A client copy shares the id and UUID of its server twin. */
    protected void copyIdentity(Entity twin) {
        id = twin.id;
        uuid = twin.uuid;
    }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public Level m_9236_() { return level; }

    public Vec3 m_20182_() { return position; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    /** No movement is simulated between ticks, so every partial tick sees the same position. */
    public Vec3 m_20318_(float partialTick) { return position; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    /**
     * Always a 0.6 by 1.8 box here; Minecraft sizes the box by the entity type's dimensions.
     */
    public AABB m_20191_() {
        return new AABB(position.f_82479_ - 0.3, position.f_82480_, position.f_82481_ - 0.3,
                position.f_82479_ + 0.3, position.f_82480_ + 1.8, position.f_82481_ + 0.3);
    }

    public boolean m_20096_() { return onGround; }

    public boolean m_20159_() { return passenger; }

    public boolean m_20069_() { return inWater; }

    public boolean m_20077_() { return inLava; }

    /**
     * Always true here; Minecraft's Entity reports false once the entity is removed.
     */
    public boolean m_6084_() { return true; }

    public ChunkPos m_146902_() {
        return new ChunkPos((int) Math.floor(position.f_82479_) >> 4, (int) Math.floor(position.f_82481_) >> 4);
    }

    public double m_20280_(Entity other) { return position.m_82557_(other.position); }
}
