// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Monster extends Mob implements Enemy {
    public Monster(Level level) { super(level); }

    public boolean m_6935_(Player player) { return true; }
}
