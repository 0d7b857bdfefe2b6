package com.alnevel;

import com.alnevel.client.ClientMeditation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Boots the mod through the stand-in host's own start, as the host loads it, and stops it after each test. */
public abstract class HostTest {
    protected Minecraft mc;
    protected MinecraftServer server;
    protected ServerLevel overworld;
    protected ServerPlayer player;

    @BeforeEach
    void boot() {
        mc = Main.boot();
        server = ServerLifecycleHooks.getCurrentServer();
        overworld = server.m_129783_();
        player = mc.twin();
    }

    @AfterEach
    void shutdown() { Main.shutdown(); }

    /** Plays input lines as the start does; returns what the last one printed. */
    protected static String run(String... lines) {
        String out = "";
        for (String line : lines) out = Main.input(line);
        return out;
    }

    protected ServerPlayer join(ServerLevel level, double x, double z) {
        ServerPlayer p = new ServerPlayer(server, level);
        p.setPos(x, 64, z);
        p.onGround = true;
        server.m_6846_().placeNewPlayer(p);
        return p;
    }

    protected static void arrive() {
        for (int i = 0; i < 300 && ClientMeditation.mode != 0; i++) run("wait 1");
    }
}
