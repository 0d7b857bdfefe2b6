// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {}
