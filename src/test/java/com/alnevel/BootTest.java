package com.alnevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnevel.client.ClientMeditation;
import com.alnevel.client.MeditationScreen;

import org.junit.jupiter.api.Test;

class BootTest extends HostTest {
    @Test
    void keyNStartsAMeditation() {
        String out = run("key N", "wait 1");
        assertTrue(MeditationManager.isMeditating(player), "the key press reached the server");
        assertInstanceOf(MeditationScreen.class, mc.f_91080_);
        assertEquals(1f, ClientMeditation.kneelProgress(mc.f_91074_, mc.f_91074_.f_19797_ + 16f), "the player kneels");
        assertTrue(out.contains("Choose the hour to wake at"), out);
    }
}
