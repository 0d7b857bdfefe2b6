/*
 * Drives the meditation screen with scripted key, click, scroll, drag and wait inputs, then checks
 * the screen text for the warp mode. It covers switching between Meditate and Warp, choosing days,
 * the endless toggle, and what a confirmed warp shows. Each config value a test changes is reset
 * in a finally block.
 */
package com.alnevel.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnevel.MeditateConfig;
import com.alnevel.MeditationManager;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WarpRingTest extends ClientHost {
    /**
     * After each test, every static MeditationScreen field whose name starts with "last" goes back
     * to 1 if it is an int and to false otherwise. This stops what restart() carried over in one
     * test from reaching the next.
     */
    @AfterEach
    void meditateMode() throws ReflectiveOperationException {
        for (Field f : MeditationScreen.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().startsWith("last")) f.set(null, f.getType() == int.class ? 1 : false);
        }
    }

    @Test
    void theModeButtonTabAndMSwitchToTheWarpRing() {
        // The click at (240, 206) presses the mode button, and Warp opens at 1 day with endless
        // off.
        open();
        has(run("click 240 206"), "| Warp\n", "| Now 06:00 - 1d 0h 00m to go", "| Choose how many days to warp",
                "| Arrows, wheel or click: days - E: endless - Enter: confirm - Esc: stand up",
                "[Mode: Warp]", "[Endless: off]", "[Warp]");
        // 258 is GLFW's Tab key; it switches back to Meditate, where no Endless button is drawn.
        String out = run("key 258");
        has(out, "| Meditation\n", "[Mode: Meditate]");
        assertFalse(out.contains("[Endless"), out);
        // E (69) pressed in Meditate leaves endless off once M returns to Warp.
        has(run("key 69", "key M"), "| Warp\n", "[Endless: off]");
        has(run("key M"), "| Meditation\n");
    }

    @Test
    void theModeStaysWhileRunningOrWhenWarpIsNotAllowed() {
        // With warp disallowed, Tab leaves the mode alone and no Mode button is drawn.
        MeditateConfig.ALLOW_WARP.set(false);
        try {
            open();
            String out = run("key 258");
            has(out, "| Meditation\n");
            assertFalse(out.contains("[Mode:"), out);
        } finally {
            MeditateConfig.ALLOW_WARP.reset();
        }
        has(restart(), "| Meditation\n");
        // M, E, then Enter (257) start an endless warp, and while it runs neither Tab nor M
        // switches mode.
        has(run("key M", "key 69", "key 257", "key 258"), "| Warp\n", "| Warping... 0h 00m passed");
        has(run("key M"), "| Warp\n");
        // restart() keeps the Warp mode chosen before it.
        has(restart(), "| Warp\n");
        has(run("key 258"), "| Meditation\n");
    }

    @Test
    void daysMoveByKeyWheelClickAndDragEndlessHoldsThem() {
        open();
        // Left (263) from the starting 1 day stays at 1, while Right (262) adds one.
        has(run("key M", "key 263"), "1d 0h 00m to go");
        has(run("key 262"), "2d 0h 00m to go");
        // The wheel moves one day per scroll whatever the delta, so 5 gives 3 and -1 gives 2.
        has(run("scroll 5"), "3d 0h 00m to go");
        has(run("scroll -1"), "2d 0h 00m to go");
        // A ring click sets the days from where it lands: y 142 gives 15, and y 52 followed by
        // Right gives 30.
        has(run("click 298.9 142"), "15d 0h 00m to go");
        has(run("click 298.9 52", "key 262"), "30d 0h 00m to go");
        has(run("key 69"), "| Now 06:00 - endless", "| Warp until you stand up", "[Endless: on]");
        // While endless is on, keys, wheel and ring clicks leave the days at 30; the button at
        // (356, 206) turns endless off.
        has(run("key 262", "scroll 1", "click 298.9 142", "click 356 206"), "30d 0h 00m to go", "[Endless: off]");
        has(run("click 356 206", "key 69"), "30d 0h 00m to go");
        has(run("drag 337.9 119.5", "click 300 99", "click 298.9 25"), "10d 0h 00m to go");
        // restart() keeps Warp, the days and endless off, and a Left pressed before it carries
        // over too, giving 9.
        has(restart(), "| Warp\n", "10d 0h 00m to go", "[Endless: off]");
        run("key 263");
        has(restart(), "9d 0h 00m to go");
        has(run("key 258"), "| Meditation\n");
    }

    @Test
    void confirmWarpsDaysOrEndlesslyShowingWhatIsLeftOrPassed() {
        MeditateConfig.WARP_BUDGET_MS.set(5);
        try {
            open();
            has(run("key M", "key 262", "key 257"), "| Now 06:00 - 2d 0h 00m to go", "| Time is passing...\n");
            String out = run("wait 1");
            // Waits up to 21 ticks for the 2-day countdown to move.
            for (int i = 0; i < 20 && out.contains("2d 0h 00m"); i++) out = run("wait 1");
            // The line then shows a clock and the time left, with a 1d part only while more than a
            // day remains.
            assertTrue(Pattern.compile("\\| Now \\d\\d:\\d\\d - (1d )?\\d+h \\d\\dm to go\n  \\| Time is passing").matcher(out).find(), out);
        } finally {
            MeditateConfig.WARP_BUDGET_MS.reset();
        }
        has(restart(), "| Warp\n");
        // E then Enter starts an endless warp, which shows time passed instead of time left.
        has(run("key 69", "key 257"), "| Warping... 0h 00m passed");
        String out = run("wait 2");
        assertTrue(out.contains("| Warping... ") && !out.contains("0h 00m passed"), out);
        // With a second player in the level, a confirmed warp waits until all players are ready.
        ServerPlayer other = join(overworld, 5, 5);
        has(restart(), "| Warp\n");
        has(run("key 257", "wait 100"), " - 2d 0h 00m to go", "| Waiting for the others: 1/2 ready");
        // The other player meditates across one tick, then stops, so the count falls back to 1 of
        // 2 ready.
        MeditationManager.tryStart(other);
        run("wait 1");
        MeditationManager.stop(other, null);
        out = run("wait 100");
        has(out, "| Waiting for the others: 1/2 ready");
        assertFalse(out.contains(" - 2d 0h 00m to go"), "the days left stay where the warp reached\n" + out);
    }
}
