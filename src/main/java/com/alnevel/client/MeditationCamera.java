package com.alnevel.client;

import com.alnevel.Meditate;
import com.alnevel.MeditateClientConfig;

import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Camera for meditation: when meditation begins, picks an unobstructed view around the player's mid-body,
 * eases out to it, and orbits the player when the surroundings are open and orbiting is enabled.
 */
@Mod.EventBusSubscriber(modid = Meditate.MOD_ID, value = Dist.CLIENT)
public final class MeditationCamera {
    /**
     * DIST is the reach, the cap on every free distance, and the score divisor.
     */
    private static final float DIST = 4.0f;
    private static final float MIN_DIST = 1.6f;     // views with less clear room than this are rejected
    private static final float MARGIN = 0.35f;      // keep the camera pulled back from the first thing it'd hit
    private static final float ZOOM_TICKS = 24.0f;
    private static final float PIVOT_Y = 0.95f;     // pivot height above the player's feet

    // Candidate views, {yaw offset from the body's facing (0 = in front), elevation, preference bonus}.
    private static final float[][] CANDIDATES = {
            {35, 20, 1.0f}, {-35, 20, 1.0f},                       // front three-quarter views
            {0, 18, 0.85f},                                        // straight in front
            {0, 55, 0.6f}, {35, 50, 0.6f}, {-35, 50, 0.6f},        // higher views from the front
            {90, 25, 0.55f}, {-90, 25, 0.55f}, {0, 90, 0.5f},      // side views, or straight above
            {150, 25, 0.3f}, {-150, 25, 0.3f}, {180, 25, 0.2f},    // fallbacks from behind
    };

    private static boolean active;
    public static boolean portrait;                 // no view fits around the player
    private static boolean orbit;
    private static float baseYaw;                   // chosen horizontal direction (body yaw + the candidate's offset)
    private static float elev;                      // chosen elevation angle (0 = level with the pivot, 90 = directly above)
    private static float chosenDist;                // what the candidate fit-test found unobstructed — the zoom-out target
    private static float facing;                    // the player's body yaw the candidates are measured from
    private static float startAge;
    private static Method setPosition;       // Camera.setPosition, looked up once by its SRG name
    private static boolean lookupFailed;

    private MeditationCamera() {}

    /** Picks the best unobstructed view; returns false, setting {@link #portrait} if nothing fits, when no camera can be placed. */
    static boolean begin(Minecraft mc) {
        // Cleared first, so a failed begin never leaves the previous view running.
        active = false;
        portrait = false;
        orbit = false;
        LocalPlayer p = mc.f_91074_;
        // Returns false here without setting portrait.
        if (p == null || mc.f_91073_ == null) return false;

        facing = p.f_20883_;
        startAge = p.f_19797_;
        Vec3 t = pivot(p, 1.0f);
        // Any accepted view scores at least 1.6 / 4 * 2 + 0.2 = 1.0, so -1 survives only when none
        // fit.
        float bestScore = -1;
        for (float[] c : CANDIDATES) {
            float yaw = facing + c[0];
            float free = free(mc.f_91073_, p, t, yaw, c[1]);
            if (free < MIN_DIST) continue;      // not enough room for this view
            // A 35° view with 2.0 clear scores 1.0 + 1.0 = 2.0 and loses to a front view with 4.0
            // clear at 2.85. Ties keep the earlier candidate.
            float score = Math.min(free, DIST) / DIST * 2 + c[2];
            if (score > bestScore) {
                bestScore = score;
                baseYaw = yaw;
                elev = c[1];
                chosenDist = Math.min(free, DIST);
            }
        }
        if (bestScore < 0) { portrait = true; return false; }   // no candidate fits ≥ MIN_DIST
        // Orbit only if at least 7 of 8 directions around the player are clear, and not from a steep view.
        if (MeditateClientConfig.CAMERA_ORBIT.get() && elev < 60) {
            int open = 0;
            for (int i = 0; i < 8; i++)
                if (free(mc.f_91073_, p, t, facing + i * 45f, 20) >= 3.99f) open++;
            orbit = open >= 7;
            // Orbiting always uses a 20° elevation, whichever candidate won.
            if (orbit) elev = 20;
        }
        active = true;
        return true;
    }

    static void end() { active = false; portrait = false; orbit = false; }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (!active) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        if (p == null || mc.f_91073_ == null) return;
        float pt = (float) event.getPartialTick();
        Vec3 t = pivot(p, pt);
        float age = p.f_19797_ + pt;
        float yaw = baseYaw;
        float dist = chosenDist;
        if (orbit) {
            // Turn steadily with time at the configured speed.
            yaw += (age - startAge) * MeditateClientConfig.ORBIT_SPEED.get().floatValue() / 20;
            // This is re-tested every frame with no MIN_DIST check; only the 0.3 floor below
            // applies.
            dist = Math.min(DIST, free(mc.f_91073_, p, t, yaw, elev)); // re-test the free distance at the current orbit angle
        }
        // Ease the camera out from close to the body to the chosen distance.
        float z = Mth.m_14036_((age - startAge) / ZOOM_TICKS, 0, 1);
        z = z * z * (3 - 2 * z);
        // The camera starts 0.6 out. The floor covers a free distance that is tiny or negative.
        dist = Math.max(0.3f, Mth.m_14179_(z, 0.6f, dist));
        Vec3 cam = t.m_82549_(dir(yaw, elev).m_82490_(dist));
        if (!move(event.getCamera(), cam)) { active = false; return; }   // can't steer the camera → give up on the custom view
        // Aim from the camera's position at the pivot.
        Vec3 look = t.m_82546_(cam);
        double h = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        // Looking straight down leaves no horizontal direction, so yaw falls back to the body
        // facing.
        float camYaw = h < 1.0E-4 ? facing : (float) Math.toDegrees(Math.atan2(-look.f_82479_, look.f_82481_));
        float camPitch = (float) Math.toDegrees(Math.atan2(-look.f_82480_, h));
        event.setYaw(camYaw);
        event.setPitch(camPitch);
        event.setRoll(0);
    }

    private static Vec3 pivot(LocalPlayer p, float pt) {
        return p.m_20318_(pt).m_82520_(0, PIVOT_Y, 0);
    }

    /** Unit direction with `elevDeg` above horizontal, turned `yawDeg` (vanilla yaw: forward = (-sin, 0, cos); elevation ±90 ignores yaw). */
    private static Vec3 dir(float yawDeg, float elevDeg) {
        float yaw = yawDeg * 0.017453292f;
        float el = elevDeg * 0.017453292f;
        float h = Mth.m_14089_(el);
        return new Vec3(-Mth.m_14031_(yaw) * h, Mth.m_14031_(el), Mth.m_14089_(yaw) * h);
    }

    /** Free distance along a direction from the pivot: clear to full reach, else pulled in front of the surface with {@link #MARGIN} to spare. */
    private static float free(Level level, LocalPlayer p, Vec3 from, float yaw, float el) {
        Vec3 end = from.m_82549_(dir(yaw, el).m_82490_(DIST + MARGIN));
        BlockHitResult hit = level.m_45547_(new ClipContext(from, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, p));
        if (hit.m_6662_() == HitResult.Type.MISS) return DIST;
        // A hit closer than MARGIN yields a negative distance.
        return (float) Math.min(DIST, from.m_82554_(hit.m_82450_()) - MARGIN);
    }

    /** Moves the camera through its protected setter via reflection; stops trying for good after the first failure. */
    private static boolean move(Camera camera, Vec3 pos) {
        // The flag is static, so after one failure the custom view stays off until the game
        // restarts.
        if (lookupFailed) return false;
        try {
            if (setPosition == null)
                setPosition = ObfuscationReflectionHelper.findMethod(Camera.class, "m_90581_", Vec3.class);
            setPosition.invoke(camera, pos);
            return true;
        } catch (Exception ex) {
            lookupFailed = true;
            return false;
        }
    }
}
