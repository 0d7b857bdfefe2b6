/*
 * Keeps one in-memory session per meditating player and, on the server tick, moves time forward
 * for them either by jumping the shared day time or by running extra level ticks. tryStart opens a
 * session after its checks, and setTarget turns the player's choice into a tick count.
 * onServerTick first drops broken sessions, then for each dimension decides whether the waiting
 * players may advance, advances at most once and updates each session. stop, the event hooks and
 * the server-stop handler remove sessions, while status and sync push state to clients through
 * Net.CH.
 */
package com.alnevel;

import com.alnevel.net.Net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = Meditate.MOD_ID)
public final class MeditationManager {
    /**
     * Keyed by player id and static, so it outlives a single server unless onServerStopped clears
     * it.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    /** A session is any meditation -- whether a target has been chosen yet is up to the player. */
    private static final class Session {
        final Vec3 pos;
        int remaining = -1;      // ticks left to skip once a target is set
        long wakeAt;             // quick skip: the level's day time to wake at
        boolean warp;            // true = really-faster-world instead of the quick clock jump
        /**
         * Ticks actually advanced during this session; stop records a statistic only once this
         * reaches 1000.
         */
        long skipped;
        /** Last status pushed to the client (mode/ready/total), to avoid re-sending every tick. */
        int mode = -1;
        int ready = -1;
        int total = -1;

        Session(Vec3 pos) { this.pos = pos; }
    }

    public static boolean isMeditating(Player p) {
        return SESSIONS.containsKey(p.m_20148_());
    }

    /**
     * Returns silently when already meditating or the first guard fails; otherwise the first
     * failing condition picks the translation key shown to the player, and no session is created.
     */
    public static void tryStart(ServerPlayer p) {
        if (isMeditating(p) || p.m_5833_() || !p.m_6084_()) return;
        String fail = null;
        if (p.m_9236_().m_6042_().m_63967_()) fail = "meditate.fail.dimension";
        else if (!p.m_20096_() || p.m_20159_() || p.m_20069_() || p.m_20077_()
                || p.m_21255_() || p.m_5803_()) fail = "meditate.fail.ground";
        else if (p.m_21188_() != null
                && p.f_19797_ - p.m_21213_() < 100) fail = "meditate.fail.combat";
        else if (monstersNear(p)) fail = "meditate.fail.monsters";
        if (fail != null) {
            p.m_5661_(Component.m_237115_(fail), true);
            return;
        }
        p.m_5810_();
        p.m_20256_(Vec3.f_82478_);
        // The start position is stored so onServerTick can end the session once the player drifts
        // more than 1.0 from it.
        SESSIONS.put(p.m_20148_(), new Session(p.m_20182_()));
        // The kneeling pose goes to the player and everyone tracking them before the first status
        // packet.
        sync(p, true);
        status(p, Net.IDLE, 0, 0); // meditating, no target chosen yet
    }

    /**
     * Does nothing without a session; a warp request becomes a quick skip when ALLOW_WARP is off.
     */
    public static void setTarget(ServerPlayer p, int hour, int days, boolean endless, boolean warp) {
        Session s = SESSIONS.get(p.m_20148_());
        if (s == null) return;
        s.warp = warp && MeditateConfig.ALLOW_WARP.get();
        if (s.warp) {
            // Real warp measures in game days (1-30) or runs endlessly.
            s.remaining = endless ? Integer.MAX_VALUE : Mth.m_14045_(days, 1, 30) * 24000;
        } else {
            // Quick jump measures to an in-game hour (day time 0 is 06:00).
            hour = Math.floorMod(hour, 24);
            // Day time 0 is 06:00, so hour 22 maps to (22-6)*1000 = 16000, and hour 3 wraps to
            // (3-6) mod 24 = 21, giving 21000.
            long target = Math.floorMod(hour - 6, 24) * 1000L;
            long now = Math.floorMod(p.m_9236_().m_46468_(), 24000L);
            // Distance forward on the 24000-tick day: aiming for 16000 at day time 13000 gives
            // 3000, and aiming at the current time gives 0.
            long rem = Math.floorMod(target - now, 24000L);
            // A zero distance becomes a full day, so choosing the current hour runs until that
            // hour comes round again instead of ending at once.
            s.remaining = (int) (rem == 0 ? 24000L : rem);
            // wakeAt uses the unwrapped day time so onServerTick can subtract the current time
            // from it directly.
            s.wakeAt = p.m_9236_().m_46468_() + s.remaining;
        }
        status(p, Net.SKIPPING, 0, 0); // target set
    }

    /**
     * Removes the session first, so a second call for the same player does nothing; a null reason
     * ends the session without a message.
     */
    public static void stop(ServerPlayer p, @Nullable String reason) {
        Session s = SESSIONS.remove(p.m_20148_());
        if (s == null) return;
        if (s.skipped >= 1000) {
            p.m_7166_(Stats.f_12988_.m_12902_(Stats.f_12992_));
        }
        sync(p, false);
        if (reason != null) p.m_5661_(Component.m_237115_(reason), true);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Catch-up runs every tick, before the empty check, so it keeps going after all sessions
        // have ended.
        WorldCatchUp.tick(server);

        if (SESSIONS.isEmpty()) return;

        // Break sessions whose player logged out, died, moved, or has monsters nearby.
        for (UUID id : new ArrayList<>(SESSIONS.keySet())) {
            ServerPlayer p = server.m_6846_().m_11259_(id);
            // A player missing from the player list is dropped without stop, so nothing is sent to
            // them.
            if (p == null) { SESSIONS.remove(id); continue; }
            Session s = SESSIONS.get(id);
            if (!p.m_6084_()) { stop(p, null); continue; }
            if (p.m_20182_().m_82557_(s.pos) > 1.0) { stop(p, "meditate.stop.moved"); continue; }
            // Monster scans run only when f_19797_ is a multiple of 10, not on every tick.
            if (p.f_19797_ % 10 == 0 && monstersNear(p)) { stop(p, "meditate.stop.monsters"); }
        }

        // Time is advanced at most once per tick, by the first dimension whose players are ready.
        boolean advanced = false;
        for (ServerLevel level : server.m_129785_()) {
            List<ServerPlayer> waiting = new ArrayList<>();
            for (ServerPlayer p : level.m_6907_()) {
                Session s = SESSIONS.get(p.m_20148_());
                // A quick skip counts down on the clock, which the daylight tick moves too.
                if (s != null && !s.warp && s.remaining > 0) {
                    // Rebuilding the count from wakeAt, instead of subtracting, keeps it right
                    // however the clock moved, including advances triggered from another
                    // dimension.
                    s.remaining = (int) (s.wakeAt - level.m_46468_());
                    if (s.remaining <= 0) { s.remaining = -1; status(p, Net.IDLE, 0, 0); } // target reached
                }
                // Only sessions with a pending target are waiting; a session without a target only
                // counts as ready below.
                if (s != null && s.remaining > 0) waiting.add(p);
            }
            if (waiting.isEmpty()) continue;

            int total = 0;
            int ready = 0;
            // Counts every non-spectator here, with sleepers as ready: with 3 players, 1
            // meditating and 1 asleep, ready is 2 of 3.
            for (ServerPlayer p : level.m_6907_()) {
                if (p.m_5833_()) continue;
                total++;
                if (SESSIONS.containsKey(p.m_20148_()) || p.m_5803_()) ready++;
            }

            // After one dimension has advanced, later ones only report waiting, because the time
            // set below applies to every level.
            if (advanced || (MeditateConfig.REQUIRE_ALL_PLAYERS.get() && ready < total)) {
                // Each waiting player is told how many of the dimension's players are ready.
                for (ServerPlayer p : waiting) status(p, Net.WAITING, ready, total);
                continue;
            }

            int max = Integer.MAX_VALUE;
            // The smallest remaining target caps the step so no player overshoots: with 3000 and
            // 50 remaining at speed 120, the step is 50.
            for (ServerPlayer p : waiting) max = Math.min(max, SESSIONS.get(p.m_20148_()).remaining);

            boolean useWarp = false;
            // One warping player puts the whole dimension's step into warp mode.
            for (ServerPlayer p : waiting) useWarp |= SESSIONS.get(p.m_20148_()).warp;

            int adv;
            if (useWarp) {
                adv = warp(server, max, waiting);
                if (adv <= 0) continue; // no world tick fit into the budget
            } else {
                adv = Math.min(MeditateConfig.SKIP_SPEED.get(), max);
                // Every level gets the same new time, read from m_129783_ plus the step, so the
                // dimensions stay in step.
                long newTime = server.m_129783_().m_46468_() + adv;
                for (ServerLevel l : server.m_129785_()) l.m_8615_(newTime);
                // Only the dimension that triggered the skip is handed to catch-up.
                WorldCatchUp.onAdvance(level, adv);
            }
            advanced = true;

            waiting.removeIf(p -> !SESSIONS.containsKey(p.m_20148_())); // a warp can end a session
            // Health per tick scales with the step: 120 ticks at 2.0 per hour heals 0.24.
            float heal = (float) (adv / 1000.0 * MeditateConfig.HEAL_PER_HOUR.get());
            for (ServerPlayer p : waiting) {
                Session s = SESSIONS.get(p.m_20148_());
                // For a quick skip, this subtraction only decides this tick's IDLE or SKIPPING
                // status; on the next tick the count is rebuilt from wakeAt.
                s.remaining -= adv;
                s.skipped += adv;
                if (heal > 0 && p.m_21223_() < p.m_21233_()) p.m_5634_(heal);
                // An endless warp starts at Integer.MAX_VALUE, so it stays SKIPPING until
                // interrupted.
                if (s.remaining <= 0) {
                    s.remaining = -1; // target reached
                    status(p, Net.IDLE, 0, 0);
                } else {
                    status(p, Net.SKIPPING, 0, 0);
                }
            }
        }

        if (advanced) {
            // Push the new time to the clients once.
            for (ServerLevel l : server.m_129785_()) {
                // Sent once per level after any advance, carrying both of the level's time values
                // and the GameRules.f_46140_ flag.
                server.m_6846_().m_11270_(
                        new ClientboundSetTimePacket(l.m_46467_(), l.m_46468_(),
                                l.m_46469_().m_46207_(GameRules.f_46140_)), l.m_46472_());
            }
        }
    }

    /** Really ticks every level extra times within the configured budget; returns the ticks run. */
    private static int warp(MinecraftServer server, int max, List<ServerPlayer> waiting) {
        // The budget in milliseconds becomes a nanosecond deadline; the same haveTime check is
        // passed to each level tick and to the pre- and post-tick events.
        long deadline = System.nanoTime() + MeditateConfig.WARP_BUDGET_MS.get() * 1_000_000L;
        BooleanSupplier haveTime = () -> System.nanoTime() < deadline;
        int ran = 0;
        // One round ticks every level once; a return of zero, when the deadline has already
        // passed, makes onServerTick skip the advance.
        while (ran < max && haveTime.getAsBoolean()) {
            for (ServerLevel l : server.m_129785_()) {
                ForgeEventFactory.onPreLevelTick(l, haveTime);
                l.m_8793_(haveTime);
                ForgeEventFactory.onPostLevelTick(l, haveTime);
            }
            ran++;
            // A session ended during the ticks (e.g. a player was hurt)?
            for (ServerPlayer p : waiting) if (!SESSIONS.containsKey(p.m_20148_())) return ran;
            // Monsters are checked every 10 warp rounds; finding one stops that player's session
            // and ends the warp early.
            if (ran % 10 == 0) {
                for (ServerPlayer p : waiting) if (monstersNear(p)) {
                    stop(p, "meditate.stop.monsters");
                    return ran;
                }
            }
        }
        return ran;
    }

    // ---- interruption hooks ----

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        // Only hurt events with a positive amount end the session; zero-damage hits do not.
        if (e.getEntity() instanceof ServerPlayer p && e.getAmount() > 0 && isMeditating(p)) {
            stop(p, "meditate.stop.hurt");
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) stop(p, null);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Removes the session directly without stop, so no statistic is recorded and no unsync
        // packet is sent.
        SESSIONS.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        // Changing dimension ends any session without a message.
        if (e.getEntity() instanceof ServerPlayer p) stop(p, null);
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking e) {
        // A player who starts tracking a meditating player is sent the kneeling pose directly,
        // because sync only reached those already tracking.
        if (e.getTarget() instanceof ServerPlayer target && isMeditating(target)
                && e.getEntity() instanceof ServerPlayer viewer) {
            Net.CH.send(PacketDistributor.PLAYER.with(() -> viewer), new Net.SyncPacket(target.m_19879_(), true));
        }
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        // Nothing is checked while no one meditates, and entities loaded from disk are let
        // through.
        if (SESSIONS.isEmpty() || e.getLevel().m_5776_() || e.loadedFromDisk()) return;
        Entity ent = e.getEntity();
        if (!(ent instanceof Mob) || !(ent instanceof Enemy)) return;
        int r = MeditateConfig.SPAWN_BLOCK_RADIUS.get();
        if (r <= 0) return;
        // Squared radius compared with m_20280_: a radius of 48 gives 2304.
        double r2 = (double) r * r;
        for (Player p : e.getLevel().m_6907_()) {
            if (isMeditating(p) && p.m_20280_(ent) < r2) {
                e.setCanceled(true);
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        // Static state would otherwise carry into the next server started in the same process.
        SESSIONS.clear();
        WorldCatchUp.clear();
    }

    private static boolean monstersNear(ServerPlayer p) {
        int r = MeditateConfig.MONSTER_RADIUS.get();
        if (r <= 0) return false;
        Vec3 c = p.m_20182_();
        // The box spans r on both horizontal sides but only 5 blocks up and down.
        AABB box = new AABB(c.f_82479_ - r, c.f_82480_ - 5.0, c.f_82481_ - r, c.f_82479_ + r, c.f_82480_ + 5.0, c.f_82481_ + r);
        // Only Monster instances that pass m_6935_ for the player count.
        return !p.m_9236_().m_6443_(Monster.class, box, m -> m.m_6935_(p)).isEmpty();
    }

    /** mode: IDLE = no target chosen or target reached, SKIPPING = travelling, WAITING = waiting for other players. */
    private static void status(ServerPlayer p, int mode, int ready, int total) {
        Session s = SESSIONS.get(p.m_20148_());
        // Skips sending when mode, ready and total all match the last sent values, so calling this
        // on every tick adds no traffic.
        if (s == null || (s.mode == mode && s.ready == ready && s.total == total)) return;
        s.mode = mode;
        s.ready = ready;
        s.total = total;
        Net.CH.send(PacketDistributor.PLAYER.with(() -> p),
                new Net.StatusPacket(mode, ready, total, MeditateConfig.ALLOW_WARP.get()));
    }

    /**
     * Sends to the player and everyone tracking them; onStartTracking covers players who start
     * tracking later.
     */
    private static void sync(ServerPlayer p, boolean kneeling) {
        Net.CH.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p), new Net.SyncPacket(p.m_19879_(), kneeling));
    }

    private MeditationManager() {}
}
