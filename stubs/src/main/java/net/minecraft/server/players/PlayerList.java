// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /**
     * A copy, unlike vanilla's live list, so callers may remove players while looping.
     */
    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** Simulation distance in chunks. */
    public int m_184213_() { return 10; }

    /** To every player in the dimension; the local client's player applies it on the client's thread. */
    public void m_11270_(ClientboundSetTimePacket packet, ResourceKey<Level> dimension) {
        Minecraft mc = Minecraft.m_91087_();
        for (ServerPlayer p : players)
            if (p.m_9236_().m_46472_() == dimension && Minecraft.isLocal(p))
                mc.execute(() -> { if (mc.f_91073_ != null) mc.f_91073_.setTime(packet.gameTime(), packet.dayTime()); });
    }

    public void placeNewPlayer(ServerPlayer player) {
        // No logged-in event is posted, unlike Forge, which posts one here.
        players.add(player);
        ((ServerLevel) player.m_9236_()).addEntity(player, false);
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        ((ServerLevel) player.m_9236_()).removeEntity(player);
    }
}
