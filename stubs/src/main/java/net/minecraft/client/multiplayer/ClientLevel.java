// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The client's view of a dimension; its blocks are read from the integrated server's level (one process). */
public class ClientLevel extends Level {
    private final ServerLevel source;

    public ClientLevel(ServerLevel source) {
        super(source.m_46472_(), source.m_6042_());
        this.source = source;
        setTime(source.m_46467_(), source.m_46468_());
    }

    /** Only the time packets change the client's clocks. */
    public void setTime(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    @Override
    public boolean m_5776_() { return true; }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return entitiesOf(AbstractClientPlayer.class);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { return source.m_8055_(pos); }
}
