package com.alnevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnevel.client.ClientMeditation;
import com.alnevel.net.Net;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class MeditationManagerTest extends HostTest {
    private String meditate() { return run("key N", "wait 1"); }

    private static void target(int hour, int days, boolean endless, boolean warp) {
        Net.CH.sendToServer(new Net.TargetPacket(hour, days, endless, warp));
        run("wait 1");
    }

    private Monster monster(double x, double z) {
        Monster m = new Monster(overworld);
        m.setPos(x, 64, z);
        overworld.addEntity(m, false);
        return m;
    }

    private void noDaylight() { overworld.m_46469_().set(GameRules.f_46140_, false); }

    private int timeSinceRest() { return player.getStat(Stats.f_12988_.m_12902_(Stats.f_12992_)); }

    private void assertRefused(String message) {
        String out = meditate();
        assertFalse(MeditationManager.isMeditating(player), message);
        assertTrue(out.contains("message: " + message), out);
    }

    @Test
    void startIsRefusedWhereAndWhenMeditationCannotBegin() {
        player.changeDimension(server.m_129880_(Level.NETHER));
        assertRefused("Time stands still here");
        player.changeDimension(overworld);
        for (Runnable flag : List.<Runnable>of(() -> player.onGround = false, () -> player.inWater = true,
                () -> player.inLava = true, () -> player.passenger = true, () -> player.fallFlying = true,
                () -> player.sleeping = true)) {
            flag.run();
            assertRefused("Stand still on solid ground");
            player.onGround = true;
            player.inWater = player.inLava = player.passenger = player.fallFlying = player.sleeping = false;
        }
        Monster far = monster(30, 0);
        player.hurt(far, 1f);
        assertRefused("You are too restless");
        run("wait 100");
        monster(8, 0.5);
        assertRefused("You cannot meditate with monsters nearby");
        MeditateConfig.MONSTER_RADIUS.set(0);
        meditate();
        assertTrue(MeditationManager.isMeditating(player), "radius 0 turns the monster check off");
        assertEquals(0, ClientMeditation.mode, "status: no target");
    }

    @Test
    void quickSkipMovesEveryClockToTheWakeHourAndHeals() {
        player.hurt(null, 10f);
        meditate();
        target(8, 1, false, false);
        assertEquals(1, ClientMeditation.mode, "travelling");
        arrive();
        assertEquals(2000, overworld.m_46468_(), "stops at the wake hour");
        assertEquals(2000, server.m_129880_(Level.NETHER).m_46468_());
        assertEquals(2000, mc.f_91073_.m_46468_(), "the client got the new time");
        assertEquals(14f, player.m_21223_(), 0.05, "2.0 per 1000 skipped ticks");
        assertTrue(MeditationManager.isMeditating(player));

        target(8, 1, false, false);
        arrive();
        assertEquals(26000, overworld.m_46468_(), "the current hour means a whole day");
        join(overworld, 5, 5);
        target(9, 1, false, false);
        run("wait 1000");
        assertEquals(0, ClientMeditation.mode, "the hour came while waiting for the others");
        run("key 256");
        run("wait 1");
        assertTrue(timeSinceRest() <= 2, "1000 or more skipped ticks count as rest");

        overworld.m_8615_(26500);
        meditate();
        target(9, 1, false, false);
        int before = timeSinceRest();
        run("key 256", "wait 1");
        assertTrue(timeSinceRest() > before, "fewer than 1000 ticks are no rest");
    }

    @Test
    void aSecondStartChangesNothing() {
        noDaylight();
        meditate();
        target(10, 1, false, false);
        Net.CH.sendToServer(new Net.StartPacket());
        run("wait 1");
        assertEquals(240, overworld.m_46468_(), "the session and its target are kept");
    }

    /** Hurts the player once the overworld's game time reaches HURT_AT during a level tick. */
    public static final class Hurter {
        static ServerPlayer victim;
        static long hurtAt;

        @SubscribeEvent
        public static void onLevelTick(TickEvent.LevelTickEvent e) {
            if (victim != null && e.phase == TickEvent.Phase.END && e.level.m_46472_() == Level.OVERWORLD
                    && e.level.m_46467_() == hurtAt) victim.hurt(null, 1f);
        }
    }

    @Test
    void warpReallyTicksTheWorldForTheChosenDays() {
        meditate();
        long start = overworld.m_46467_();
        target(0, 0, false, true);
        int ticks = 1;
        while (ClientMeditation.mode != 0 && ticks < 200) { run("wait 1"); ticks++; }
        assertEquals(start + 24000 + ticks, overworld.m_46467_(), "days below 1 count as one day");
        assertTrue(MeditationManager.isMeditating(player));

        Hurter.victim = player;
        Hurter.hurtAt = overworld.m_46467_() + 500;
        MinecraftForge.EVENT_BUS.register(Hurter.class);
        target(0, 1, true, true);
        run("wait 5");
        Hurter.victim = null;
        assertFalse(MeditationManager.isMeditating(player));
        assertTrue(overworld.m_46467_() - Hurter.hurtAt <= 6, "the warp stops with the session");

        MeditateConfig.ALLOW_WARP.set(false);
        meditate();
        long day = overworld.m_46468_();
        target(0, 5, false, true);
        assertEquals(day + 121, overworld.m_46468_(), "without allowWarp the target is a quick skip");
    }

    @Test
    void timePassesOnlyWhenEveryPlayerThereIsReady() {
        noDaylight();
        ServerPlayer other = join(overworld, 5, 5);
        join(server.m_129880_(Level.NETHER), 0, 0);
        meditate();
        target(8, 1, false, false);
        assertEquals(0, overworld.m_46468_());
        assertEquals(2, ClientMeditation.mode);
        assertEquals(1, ClientMeditation.waitReady);
        assertEquals(2, ClientMeditation.waitTotal);
        other.sleeping = true;
        run("wait 1");
        assertEquals(120, overworld.m_46468_(), "sleeping counts as ready");
        other.sleeping = false;
        other.spectator = true;
        run("wait 1");
        assertEquals(240, overworld.m_46468_(), "spectators are left out");
        other.spectator = false;
        MeditateConfig.REQUIRE_ALL_PLAYERS.set(false);
        run("wait 1");
        assertEquals(360, overworld.m_46468_(), "one player drives the clock");

        MeditationManager.tryStart(other);
        MeditationManager.setTarget(other, 7, 1, false, false);
        run("wait 5");
        assertEquals(960, overworld.m_46468_());
        run("wait 1");
        assertEquals(1000, overworld.m_46468_(), "the nearest target limits the step");
        MeditationManager.setTarget(other, 0, 1, false, true);
        long game = overworld.m_46467_();
        run("wait 1");
        assertTrue(overworld.m_46467_() - game > 1, "one player's warp makes the dimension warp");
    }

    @Test
    void interruptionsEndTheSessionAndStandThePlayerUp() {
        meditate();
        player.setPos(2.5, 64, 0.5);
        assertTrue(run("wait 1").contains("message: You moved"));
        assertFalse(ClientMeditation.selfMeditating, "stand-up sync");
        assertNull(mc.f_91080_);

        player.setPos(0.5, 64, 0.5);
        meditate();
        player.hurt(null, 0f);
        assertTrue(MeditationManager.isMeditating(player), "no damage, no interruption");
        player.hurt(null, 1f);
        assertTrue(run("wait 1").contains("message: You were hurt"));

        Monster m = monster(40, 0);
        meditate();
        m.setPos(4, 64, 0.5);
        assertTrue(run("wait 10").contains("message: A monster came near"));
        overworld.removeEntity(m);

        meditate();
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        run("wait 1");
        assertFalse(ClientMeditation.selfMeditating, "death");

        meditate();
        player.changeDimension(server.m_129880_(Level.NETHER));
        run("wait 1");
        assertFalse(MeditationManager.isMeditating(player), "dimension change");
        assertFalse(ClientMeditation.selfMeditating);

        player.changeDimension(overworld);
        meditate();
        server.m_6846_().remove(player);
        assertFalse(MeditationManager.isMeditating(player), "logout");
    }

    @Test
    void newHostileMobsDoNotSpawnNearAMeditatingPlayer() {
        Monster before = new Monster(overworld);
        before.setPos(5, 64, 5);
        assertTrue(overworld.addEntity(before, false), "nobody meditates");
        overworld.entities().remove(before);
        meditate();
        Monster near = new Monster(overworld), far = new Monster(overworld), disk = new Monster(overworld);
        near.setPos(20, 64, 0);
        far.setPos(60, 64, 0);
        disk.setPos(20, 64, 0);
        AgeableMob animal = new AgeableMob(overworld);
        animal.setPos(20, 64, 0);
        assertFalse(overworld.addEntity(near, false));
        assertTrue(overworld.addEntity(far, false));
        assertTrue(overworld.addEntity(disk, true), "loaded from disk");
        assertTrue(overworld.addEntity(animal, false), "not hostile");
        MeditateConfig.SPAWN_BLOCK_RADIUS.set(0);
        assertTrue(overworld.addEntity(near, false), "radius 0");
    }

    @Test
    void aLateTrackerSeesTheMeditatingPlayerKneel() {
        player.changeDimension(server.m_129880_(Level.NETHER));
        ServerPlayer other = join(overworld, 3, 3);
        MeditationManager.tryStart(other);
        player.changeDimension(overworld);
        run("wait 1");
        var seen = mc.f_91073_.m_6815_(other.m_19879_());
        assertEquals(1f, ClientMeditation.kneelProgress(seen, seen.f_19797_ + 16f));
    }

    @Test
    void theModRegistersItsServerAndClientConfigs() {
        List<ModConfig> configs = ModLoadingContext.get().configs;
        assertEquals(List.of(new ModConfig(ModConfig.Type.SERVER, MeditateConfig.SPEC),
                new ModConfig(ModConfig.Type.CLIENT, MeditateClientConfig.SPEC)), configs);
        assertEquals(List.of("meditation.allowWarp", "meditation.warpBudgetMs", "meditation.skipSpeed",
                "meditation.healPerHour", "meditation.monsterRadius", "meditation.spawnBlockRadius",
                "meditation.requireAllPlayers", "worldCatchUp.plants", "worldCatchUp.animals",
                "worldCatchUp.furnaces", "worldCatchUp.chunksPerTick"), List.copyOf(MeditateConfig.SPEC.getValues().keySet()));
        assertEquals(List.of("camera.orbit", "camera.orbitSpeed"), List.copyOf(MeditateClientConfig.SPEC.getValues().keySet()));
        var budget = MeditateConfig.SPEC.getValues().get("meditation.warpBudgetMs");
        assertEquals(List.of(40, 5, 500), List.of(budget.defaultValue, budget.min, budget.max));
    }
}
