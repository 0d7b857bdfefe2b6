package com.alnevel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnevel.MeditateClientConfig;

import net.minecraft.client.CameraType;
import net.minecraft.client.Options;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MeditationViewTest extends ClientHost {
    static final Vec3 PIVOT = new Vec3(0.5, 64.95, 0.5);

    /** Distance, elevation and yaw around the pivot, which the camera must look at. */
    double[] cam() {
        Vec3 c = mc.camera.getPosition(), d = PIVOT.m_82546_(c);
        double r = c.m_82554_(PIVOT), y = Math.toRadians(mc.camera.getYRot()), p = Math.toRadians(mc.camera.getXRot());
        assertEquals(d.f_82479_ / r, -Math.sin(y) * Math.cos(p), 1e-3);
        assertEquals(d.f_82480_ / r, -Math.sin(p), 1e-3);
        assertEquals(d.f_82481_ / r, Math.cos(y) * Math.cos(p), 1e-3);
        return new double[] {r, Math.toDegrees(Math.asin(-d.f_82480_ / r)), Math.toDegrees(Math.atan2(d.f_82479_, -d.f_82481_))};
    }

    /** Degrees turned in two ticks once eased out. */
    double turn() {
        restart();
        run("wait 24");
        double a = cam()[2];
        run("wait 2");
        return ((cam()[2] - a) % 360 + 540) % 360 - 180;
    }

    @Test
    void ownKneelSavesTheViewHidesHudAndHandStandingRestores() {
        Options o = mc.f_91066_;
        o.m_92157_(CameraType.THIRD_PERSON_BACK);
        o.f_92062_ = true;
        open();
        assertEquals(CameraType.THIRD_PERSON_FRONT, o.m_92176_());
        o.f_92062_ = false;
        o.m_92157_(CameraType.FIRST_PERSON);
        run("wait 1");
        assertFalse(mc.hudDrawn || mc.handDrawn);
        run(ESC, "wait 1");
        assertEquals(CameraType.THIRD_PERSON_BACK, o.m_92176_());
        assertTrue(o.f_92062_);
        o.f_92062_ = false;
        o.m_92157_(CameraType.FIRST_PERSON);
        run("wait 1");
        assertTrue(mc.hudDrawn && mc.handDrawn);
    }

    @Test
    void eachFrameTheCameraEasesOutFromTheBodyAndAimsAtIt() {
        open();
        assertEquals(0.6, cam()[0], 1e-4);
        assertEquals(20, cam()[1], 1e-3);
        assertEquals(35, cam()[2], 1e-3);
        run("wait 6");
        assertEquals(1.13125, cam()[0], 1e-4);
        run("wait 18");
        assertEquals(4, cam()[0], 1e-4);
    }

    @Test
    void theBestFreeViewWinsAndWallsAllAroundLeaveThePortrait() {
        fill(Blocks.STONE, -2, 64, -4, -2, 67, 5);
        open();
        assertEquals(-35, cam()[2], 1e-3);
        fill(Blocks.STONE, -1, 64, -1, 1, 68, 1);
        fill(Blocks.AIR, 0, 64, 0, 0, 68, 0);
        restart();
        run("wait 24");
        assertEquals(CameraType.THIRD_PERSON_FRONT, mc.f_91066_.m_92176_());
        assertEquals(4, cam()[0], 1e-4);
        assertEquals(90, cam()[1], 1e-3);
        fill(Blocks.STONE, 0, 66, 0, 0, 66, 0);
        restart();
        run("wait 24");
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
        assertTrue(MeditationCamera.portrait);
        assertEquals(0, mc.camera.getPosition().m_82554_(new Vec3(0.5, 65.62, 0.5)), 1e-9);
    }

    @Test
    void orbitsAtTheSetSpeedWhenOnAndSevenOfEightAreOpen() {
        MeditateClientConfig.ORBIT_SPEED.set(90.0);
        MeditateClientConfig.CAMERA_ORBIT.set(false);
        try {
            assertEquals(0, turn(), 1e-3);
            MeditateClientConfig.CAMERA_ORBIT.set(true);
            assertEquals(9, turn(), 1e-2);
            fill(Blocks.STONE, 0, 64, -3, 0, 66, -3);
            assertEquals(9, turn(), 1e-2);
            run("wait 6");
            assertEquals(2.32, cam()[0], 0.02);
            fill(Blocks.STONE, 0, 64, 3, 0, 66, 3);
            assertEquals(0, turn(), 1e-3);
        } finally {
            MeditateClientConfig.ORBIT_SPEED.reset();
            MeditateClientConfig.CAMERA_ORBIT.reset();
        }
    }
}
