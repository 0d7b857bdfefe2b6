// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** A player as the client sees it, sharing its server twin's id; its skin picks the renderer. */
public class AbstractClientPlayer extends Player {
    public String skin = "default";

    public AbstractClientPlayer(ClientLevel level, Player twin) {
        super(level);
        copyIdentity(twin);
    }

    /** What the entity packets bring: position, body turn, arm, held item, game mode. */
    public void copyFrom(Player twin) {
        setPos(twin.m_20182_().f_82479_, twin.m_20182_().f_82480_, twin.m_20182_().f_82481_);
        f_20883_ = twin.f_20883_;
        mainArm = twin.mainArm;
        mainHandItem = twin.mainHandItem;
        spectator = twin.spectator;
    }
}
