// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The host's start: loads the mod, starts the integrated server (a flat stone floor with the local
 * player standing on it), joins the client, then plays the lines of standard input:
 * {@code key K}, {@code click X Y}, {@code drag X Y}, {@code scroll D}, {@code wait T}.
 */
public final class Main {
    private static int shownMessages;

    /**
     * Unlike the real launcher, which parses command-line options and opens a window, this ignores
     * args and runs the game from lines of standard input.
     */
    public static void main(String[] args) throws IOException {
        boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print(status());
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            System.out.print(input(line));
        }
        shutdown();
    }

    public static Minecraft boot() {
        ModLoader.load();
        Minecraft mc = new Minecraft();
        shownMessages = 0;
        ModLoader.MOD_BUS.post(new RegisterKeyMappingsEvent(mc.keyMappings));
        mc.entityModels.register(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.createMesh(false), 64, 64));
        mc.entityModels.register(ModelLayers.f_171166_, LayerDefinition.m_171565_(PlayerModel.createMesh(true), 64, 64));
        ModLoader.MOD_BUS.post(new EntityRenderersEvent.RegisterLayerDefinitions(mc.entityModels));
        mc.playerRenderers.put("default", new PlayerRenderer(mc.entityModels, false));
        mc.playerRenderers.put("slim", new PlayerRenderer(mc.entityModels, true));
        ModLoader.MOD_BUS.post(new EntityRenderersEvent.AddLayers(mc.playerRenderers, mc.entityModels));

        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.m_129783_();
        for (int x = -48; x < 48; x++)
            for (int z = -48; z < 48; z++) overworld.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        ServerPlayer player = new ServerPlayer(server, overworld);
        player.setPos(0.5, 64, 0.5);
        player.onGround = true;
        server.m_6846_().placeNewPlayer(player);
        mc.join(player);
        return mc;
    }

    /** Plays one input line, then reports. */
    public static String input(String line) {
        Minecraft mc = Minecraft.m_91087_();
        String[] w = line.trim().split("\\s+");
        double lastX = mc.mouseX, lastY = mc.mouseY;
        if (w[0].equals("click") || w[0].equals("drag")) {
            mc.mouseX = Double.parseDouble(w[1]);
            mc.mouseY = Double.parseDouble(w[2]);
        }
        var screen = mc.f_91080_;
        switch (w[0]) {
            case "key" -> mc.keyPress(w[1].length() == 1 ? Character.toUpperCase(w[1].charAt(0)) : Integer.parseInt(w[1]));
            case "click" -> { if (screen != null) screen.m_6375_(mc.mouseX, mc.mouseY, 0); }
            case "drag" -> { if (screen != null) screen.m_7979_(mc.mouseX, mc.mouseY, 0, mc.mouseX - lastX, mc.mouseY - lastY); }
            case "scroll" -> { if (screen != null) screen.m_6050_(mc.mouseX, mc.mouseY, Double.parseDouble(w[1])); }
            case "wait" -> { for (int i = Integer.parseInt(w[1]); i > 0; i--) step(); }
            default -> { return "unknown input: " + line.trim() + "\n"; }
        }
        if (!w[0].equals("wait")) mc.frame();
        return status();
    }

    /** One game tick: a client tick, a server tick (unless a pause screen is open), one frame. */
    public static void step() {
        Minecraft mc = Minecraft.m_91087_();
        mc.tick();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null && (mc.f_91080_ == null || !mc.f_91080_.m_7043_())) server.tick();
        mc.frame();
    }

    public static String status() {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer player = mc.twin();
        StringBuilder out = new StringBuilder(mc.f_91073_ == null ? "--:--" : clock(mc.f_91073_.m_46468_()));
        if (player != null) out.append(String.format("  health %.1f/%.1f", player.m_21223_(), player.m_21233_()));
        out.append("  screen: ").append(mc.f_91080_ == null ? "none" : "open").append('\n');
        for (; shownMessages < mc.messages.size(); shownMessages++)
            out.append("  message: ").append(mc.messages.get(shownMessages)).append('\n');
        if (mc.f_91080_ != null) for (String t : mc.screenText) out.append("  | ").append(t).append('\n');
        return out.toString();
    }

    /** Day time 0 is 06:00. */
    public static String clock(long dayTime) {
        long t = Math.floorMod(dayTime + 6000, 24000L);
        return String.format("%02d:%02d", t / 1000, t % 1000 * 60 / 1000);
    }

    public static void shutdown() {
        Minecraft.m_91087_().logout();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) server.stop();
    }

    private Main() {}
}
