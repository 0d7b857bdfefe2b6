// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean spectator;
    public HumanoidArm mainArm = HumanoidArm.RIGHT;

    public Player(Level level) { super(level); }

    /**
     * A plain field here; abstract in Minecraft's Player.
     */
    public boolean m_5833_() { return spectator; }

    public HumanoidArm m_5737_() { return mainArm; }
}
