package com.alnevel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class ClientMeditationTest extends ClientHost {
    @Test
    void keyStartsOnlyWithNoScreenAndNotMeditating() {
        run("key N");
        mc.m_91152_(new Screen(Component.m_237119_()) {});
        run("wait 1");
        mc.m_91152_(null);
        run("wait 1");
        assertFalse(meditating());
        open();
        assertTrue(meditating());
        run(ESC, "key N", "wait 2");
        assertFalse(meditating());
    }

    @Test
    void logoutClearsAnimationsAndStateAndRestoresTheView() {
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        open();
        run("key 263", "key 257", "wait 16");
        LocalPlayer p = mc.f_91074_;
        assertEquals(1f, ClientMeditation.kneelProgress(p, p.f_19797_));
        assertEquals(1, ClientMeditation.mode);
        assertTrue(mc.f_91066_.f_92062_);
        mc.logout();
        assertEquals(0f, ClientMeditation.kneelProgress(p, p.f_19797_));
        assertFalse(ClientMeditation.selfMeditating);
        assertEquals(0, ClientMeditation.mode);
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        assertFalse(mc.f_91066_.f_92062_);
    }
}
