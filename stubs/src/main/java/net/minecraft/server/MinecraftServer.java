// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The integrated server: an overworld with a day/night cycle and a nether whose time is fixed. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList players = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, new DimensionType(false)));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, new DimensionType(true)));
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public PlayerList m_6846_() { return players; }

    /** Queued for the start of the next tick, on the server's main thread. */
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        // Tasks always wait for the next tick here; vanilla runs one at once when execute is
        // called on the server thread outside another task.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : m_129785_()) {
            ForgeEventFactory.onPreLevelTick(level, () -> true);
            level.m_8793_(() -> true);
            ForgeEventFactory.onPostLevelTick(level, () -> true);
        }
        for (ServerPlayer p : players.getPlayers()) p.awardStat(Stats.f_12988_.m_12902_(Stats.f_12992_), 1);
        if (++tickCount % 20 == 0) {
            for (ServerLevel l : m_129785_())
                players.m_11270_(new ClientboundSetTimePacket(l.m_46467_(), l.m_46468_(),
                        l.m_46469_().m_46207_(GameRules.f_46140_)), l.m_46472_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void stop() {
        for (ServerPlayer p : players.getPlayers()) players.remove(p);
        // Only the stopped event is posted; Forge also posts a stopping event earlier in shutdown.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        ServerLifecycleHooks.setCurrentServer(null);
    }
}
