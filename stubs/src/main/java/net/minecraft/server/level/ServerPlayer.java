// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final Map<Stat<?>, Integer> stats = new HashMap<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level) { super(level); }

    /** Shown on the local client when this is its player; the others have no client here. */
    public void m_5661_(Component message, boolean actionBar) {
        // The action-bar flag is ignored and both kinds join one list; vanilla shows action-bar
        // text above the hotbar.
        if (Minecraft.isLocal(this)) Minecraft.m_91087_().messages.add(message.getString());
    }

    public int getStat(Stat<?> stat) { return stats.getOrDefault(stat, 0); }

    public void awardStat(Stat<?> stat, int amount) { stats.merge(stat, amount, Integer::sum); }

    public void m_7166_(Stat<?> stat) { stats.put(stat, 0); }

    public void changeDimension(ServerLevel to) {
        ServerLevel from = (ServerLevel) level;
        from.removeEntity(this);
        level = to;
        to.addEntity(this, false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }
}
