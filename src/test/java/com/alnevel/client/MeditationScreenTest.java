package com.alnevel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnevel.MeditationManager;

import java.util.regex.Pattern;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class MeditationScreenTest extends ClientHost {
    @Test
    void ownKneelSyncOpensTheFaceAtOneAfterTheNextHour() {
        overworld.m_8615_(180);
        run("wait 20");
        has(open(), "| Meditation\n", "| Now 06:12 - wake at 08:00 (1h 48m)",
                "| Arrows, wheel or click: wake hour - Enter: confirm - Esc: stand up", "[Meditate]");
    }

    @Test
    void keysWheelAndTheRingPickTheHour() {
        has(open(), "wake at 07:00");
        has(run("key 263", "key 65", "key 264", "key 83", "key 263", "key 65", "key 264", "key 83"), "wake at 23:00 (17h 00m)");
        has(run("key 262", "key 68", "key 265", "key 87"), "wake at 03:00");
        has(run("scroll 3"), "wake at 04:00");
        has(run("scroll -1"), "wake at 03:00");
        has(run("click 298.9 52"), "wake at 12:00");
        has(run("drag 343.9 97"), "wake at 18:00");
        has(run("drag 298.9 142"), "wake at 00:00");
        has(run("click 300 99", "click 298.9 25", "drag 253.9 40"), "wake at 00:00");
    }

    @Test
    void enterAndTheButtonSendTheTarget() {
        open();
        run("key 262", "key 262", "key 257");
        arrive();
        assertEquals(3000, overworld.m_46468_(), "woke at 09:00");
        run(ESC, "wait 1");
        for (String way : new String[] {"key 257", "click 298 230"}) {
            open();
            long t = overworld.m_46468_();
            run(way, "wait 1");
            assertTrue(overworld.m_46468_() - t > 100, way);
            run(ESC, "wait 1");
        }
    }

    @Test
    void runningLocksThePickerShowsTheEtaAndEscapeEndsIt() throws InterruptedException {
        open();
        has(run("key 263", "key 263", "key 257"), "| Now 06:00 - wake at 05:00 (23h 00m)", "| Time is passing...\n");
        has(run("key 262", "scroll 1", "click 298.9 52", "drag 343.9 97", "key 257"), "wake at 05:00");
        Thread.sleep(600);
        String out = run("wait 1");
        assertTrue(Pattern.compile("\\| Time is passing\\.\\.\\. about \\d+:\\d\\d left").matcher(out).find(), out);
        run(ESC, "wait 1");
        assertNull(mc.f_91080_);
        assertFalse(meditating());
    }

    @Test
    void waitingShowsReadyPlayersAndServerCloseSendsNoStop() {
        ServerPlayer other = new ServerPlayer(server, overworld);
        other.setPos(3.5, 64, 0.5);
        server.m_6846_().placeNewPlayer(other);
        open();
        has(run("key 257", "wait 1"), "| Waiting for the others: 1/2 ready");
        player.setPos(5.5, 64, 0.5);
        has(run("wait 1"), "You moved: the meditation ends.");
        assertNull(mc.f_91080_);
        MeditationManager.tryStart(player);
        run("wait 2");
        assertTrue(meditating());
    }
}
