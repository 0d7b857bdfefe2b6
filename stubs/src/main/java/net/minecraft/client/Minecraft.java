// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The one client, joined to the integrated server of the same process. */
public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;

    public final int width = 427, height = 240;
    public double mouseX, mouseY;
    public final Font font = new Font();
    public final Camera camera = new Camera();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final EntityModelSet entityModels = new EntityModelSet();
    public final Map<String, PlayerRenderer> playerRenderers = new HashMap<>();
    /** Messages shown to the player; what the last frame drew: the open screen's text, the HUD, the hand. */
    public final List<String> messages = new ArrayList<>();
    public List<String> screenText = List.of();
    public boolean hudDrawn, handDrawn;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** Queued for the client's main thread: run at the start of the next tick or frame. */
    public void execute(Runnable task) { tasks.add(task); }

    public void join(ServerPlayer player) {
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player);
        f_91073_.entities().add(f_91074_);
        receive();
    }

    /** Whether the player is the one client's own player: only that one has a client in this process. */
    public static boolean isLocal(Entity player) {
        return instance != null && instance.f_91074_ != null && instance.f_91074_.m_20148_().equals(player.m_20148_());
    }

    /** The local player's server twin, or null once it is gone. */
    @Nullable
    public ServerPlayer twin() {
        var server = ServerLifecycleHooks.getCurrentServer();
        return server == null || f_91074_ == null ? null : server.m_6846_().m_11259_(f_91074_.m_20148_());
    }

    /** What the server's entity packets bring: the level the player is in and the players there, then queued packets. */
    private void receive() {
        ServerPlayer twin = twin();
        if (twin != null) {
            ServerLevel source = (ServerLevel) twin.m_9236_();
            if (f_91073_.m_46472_() != source.m_46472_()) {
                f_91073_ = new ClientLevel(source);
                f_91073_.entities().add(f_91074_);
            }
            List<Entity> seen = new ArrayList<>(List.of(f_91074_));
            for (ServerPlayer p : source.m_6907_()) {
                Entity e = f_91073_.m_6815_(p.m_19879_());
                if (e == null) f_91073_.entities().add(e = new AbstractClientPlayer(f_91073_, p));
                ((AbstractClientPlayer) e).copyFrom(p);
                seen.add(e);
            }
            f_91073_.entities().retainAll(seen);
        }
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void tick() {
        if (f_91074_ != null) receive();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (f_91073_ != null) for (Entity e : f_91073_.entities()) e.f_19797_++;
    }

    public void frame() {
        if (f_91074_ != null) receive();
        if (f_91073_ == null) return;
        camera.m_90581_(f_91074_.m_20182_().m_82520_(0, 1.62, 0));
        var angles = new ViewportEvent.ComputeCameraAngles(camera, 0.0, f_91074_.f_20883_, 0f);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setRotation(angles.getYaw(), angles.getPitch());
        boolean firstPerson = f_91066_.m_92176_() == CameraType.FIRST_PERSON;
        for (AbstractClientPlayer p : f_91073_.m_6907_())
            if (p != f_91074_ || !firstPerson)
                playerRenderers.get(p.skin).render(p, 0f, new PoseStack(), new BufferBuilder());
        handDrawn = firstPerson && !MinecraftForge.EVENT_BUS.post(new RenderHandEvent());
        hudDrawn = !f_91066_.f_92062_ && !MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre());
        GuiGraphics g = new GuiGraphics();
        if (f_91080_ != null) f_91080_.m_88315_(g, (int) mouseX, (int) mouseY, 0f);
        screenText = g.text;
    }

    /** With no screen open a key clicks the mappings bound to it; else the screen takes it. */
    public void keyPress(int key) {
        if (f_91080_ != null) f_91080_.m_7933_(key, 0, 0);
        else for (KeyMapping k : keyMappings) if (k.getKey() == key) k.click();
    }

    public void logout() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        m_91152_(null);
        tasks.clear();
        f_91073_ = null;
        f_91074_ = null;
    }
}
