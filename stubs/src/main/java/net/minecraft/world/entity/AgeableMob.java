// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Age below 0 is a baby growing up, above 0 a breeding cooldown. */
public class AgeableMob extends Mob {
    private int age;

    public AgeableMob(Level level) { super(level); }

    public int m_146764_() { return age; }

    public void m_146762_(int age) { this.age = age; }
}
