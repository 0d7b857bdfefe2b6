package com.alnevel.client;

import com.alnevel.Meditate;
import com.alnevel.net.Net;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side meditation state: kneeling animations synced by the server, the
 * player's own camera/HUD while meditating, and the meditation key.
 */
@Mod.EventBusSubscriber(modid = Meditate.MOD_ID, value = Dist.CLIENT)
public final class ClientMeditation {

    /**
     * Kneeling takes 16 ticks and standing up takes 10.
     */
    private static final float KNEEL_TICKS = 16f;  // animation lengths in ticks
    private static final float STAND_TICKS = 10f;

    /**
     * startAge is the entity's tick count when the sync arrived, i.e. when the animation starts.
     */
    private record Anim(boolean kneeling, float startAge) {}

    /**
     * Keyed by entity id; entries are only cleared on logout.
     */
    private static final Map<Integer, Anim> ANIMS = new HashMap<>();

    /** Client's own meditation flag (server-synced) — hides HUD and hand. */
    public static boolean selfMeditating;
    /** Server status: mode, ready/total waiting players, warp allowed. */
    public static int mode = Net.IDLE;
    public static int waitReady, waitTotal;
    public static boolean warpAllowed;

    private static CameraType prevCamera = CameraType.FIRST_PERSON;
    private static boolean prevHideGui;

    public static void onSync(int entityId, boolean kneeling) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        Entity e = mc.f_91073_.m_6815_(entityId);
        // An unknown entity gets start 0, so once it appears its animation is usually already
        // complete.
        ANIMS.put(entityId, new Anim(kneeling, e != null ? e.f_19797_ : 0f));

        if (mc.f_91074_ != null && entityId == mc.f_91074_.m_19879_()) {
            // Only on a change of state, so a repeated sync does not save the meditation view over
            // the original.
            if (kneeling && !selfMeditating) {
                selfMeditating = true;
                mode = Net.IDLE;
                // Saved before begin() and the camera change, so restoreView() returns the
                // player's own settings.
                prevCamera = mc.f_91066_.m_92176_();
                prevHideGui = mc.f_91066_.f_92062_;
                // The meditation camera decides whether the view goes third person.
                boolean thirdPerson = MeditationCamera.begin(mc);
                mc.f_91066_.m_92157_(thirdPerson
                        ? CameraType.THIRD_PERSON_FRONT : CameraType.FIRST_PERSON);
                mc.f_91066_.f_92062_ = true;
                mc.m_91152_(new MeditationScreen());
            } else if (!kneeling && selfMeditating) {
                selfMeditating = false;
                restoreView(mc);
                // Closes the screen only if it is still the open one.
                if (mc.f_91080_ instanceof MeditationScreen ms) ms.closeFromServer();
            }
        }
    }

    /** Server status (mode, ready/total, warp allowed). */
    public static void onStatus(int newMode, int ready, int total, boolean allowWarp) {
        mode = newMode;
        warpAllowed = allowWarp;
        waitReady = ready;
        waitTotal = total;
    }

    /** 0 = standing, 1 = kneeling (animated). */
    public static float kneelProgress(Entity e, float age) {
        Anim anim = ANIMS.get(e.m_19879_());
        if (anim == null) return 0f;
        // A start later than age shows the final pose directly.
        if (age < anim.startAge()) return anim.kneeling() ? 1f : 0f;
        // Example: kneeling and 8 ticks in gives 8 / 16 = 0.5.
        float t = Mth.m_14036_((age - anim.startAge()) / (anim.kneeling() ? KNEEL_TICKS : STAND_TICKS), 0f, 1f);
        return anim.kneeling() ? t : 1f - t;
    }

    /** Restore the camera type and HUD setting saved when kneeling began. */
    private static void restoreView(Minecraft mc) {
        MeditationCamera.end();
        mc.f_91066_.m_92157_(prevCamera);
        mc.f_91066_.f_92062_ = prevHideGui;
    }

    /** Sends a start request when the key is pressed with no screen open. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        while (ClientSetup.KEY.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null && !selfMeditating)
                Net.CH.sendToServer(new Net.StartPacket());
        }
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Pre e) {
        // The whole HUD is off during meditation.
        if (selfMeditating) e.setCanceled(true);
    }

    /** The first-person hand is hidden while meditating. */
    @SubscribeEvent
    public static void onHand(RenderHandEvent e) {
        if (selfMeditating) e.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
        // Restores only when active, so stale saved values are not applied otherwise.
        if (selfMeditating) restoreView(Minecraft.m_91087_());
        selfMeditating = false;
        mode = Net.IDLE;
        ANIMS.clear();
    }

    private ClientMeditation() {}
}
