/*
 * Checks the in-game HUD, clicks per second and the stopwatch. The first test writes a Default
 * profile and key bindings, plays one client run and matches draw lines across five dumps. The
 * second test drives the static Stopwatch directly with short sleeps to check that runs add up,
 * pauses hold and reset clears.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.cyvonix.mod.feature.Stopwatch;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** J4 HUD in play, J6 clicks per second and J8 stopwatch, in one run. */
class HudTest {
    /**
     * Turns on the stopwatch at top centre and the memory readout at the left middle, which are
     * not in the default layout.
     */
    private static final String PROFILE = "{\"elements\":{\"stopwatch\":{\"enabled\":true,\"x\":0.5,\"y\":0},"
            + "\"memory\":{\"enabled\":true,\"x\":0,\"y\":0.5}}}";

    private static String paused(List<String> dump) {
        return ClientRun.line(dump, "[paused] ");
    }

    @Test
    void hudClicksAndStopwatchInAWorld() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-hud");
        // Binds the stopwatch to 79 and its reset to 80.
        Files.writeString(dir.resolve("options.txt"),
                "key_key.cyvonix.stopwatch:KEYSYM:79\nkey_key.cyvonix.stopwatch_reset:KEYSYM:80\n");
        Files.createDirectories(dir.resolve("config/cyvonix/profiles"));
        Files.writeString(dir.resolve("config/cyvonix/profiles/Default.json"), PROFILE);
        // The first 256 opens the pause screen, so the click at 5,235 lands there; after the
        // second 256 there are two left clicks and one right click, which gives "2 | 1 CPS". 79
        // starts and then pauses the stopwatch; 80 resets it, and 290 (GLFW F1) hides and then
        // shows the HUD.
        ClientRun run = ClientRun.run(dir, String.join("\n", "world", "tp 10.5 70 -3.25 90 0",
                "effect speed 1 1800", "give head diamond_helmet", "chat hello there", "key 256", "click 5 235 0",
                "key 256", "click 5 5 0", "click 5 5 0", "click 5 5 1", "key 79", "tick 3", "dump",
                "key 79", "tick 1", "dump", "tick 50", "dump",
                "key 80", "key 290", "tick 1", "dump", "key 290", "tick 1", "dump", "quit", ""));
        List<String> d = run.dump(0);
        // Each expected text must end a draw line, so its position and its whole value are both
        // checked.
        for (String s : List.of("4,22 2 | 1 CPS", "2,189 2 CPS", "38,189 1 CPS", "4,53 X: 10.5", "4,63 Y: 70.0",
                "4,98 W (-X)", "339,82 Speed II  1:29", "408,172 363", "32,141 W", "hello there")) {
            assertTrue(d.stream().anyMatch(l -> l.startsWith("draw: ") && l.endsWith(s)), s + "\n" + run.out);
        }
        assertTrue(d.stream().anyMatch(l -> l.matches("draw: 4,4 \\d+ FPS")), run.out);
        assertTrue(d.stream().anyMatch(l -> l.startsWith("draw: 4,116 Mem: ")), run.out);
        assertTrue(d.stream().anyMatch(l -> l.startsWith("draw: 193,4 00:0")), run.out);
        // (the click made over the pause screen is not counted); the stopwatch holds its paused time
        assertTrue(paused(run.dump(1)).matches("draw: \\d+,4 \\[paused] 00:0\\d\\.\\d"), run.out);
        // 50 ticks on, the clicks have aged out and both counts read 0.
        assertTrue(run.dump(2).contains("draw: 4,22 0 | 0 CPS"), run.out);
        // While paused, the stopwatch text is the same before and after the 50 ticks.
        assertEquals(paused(run.dump(1)), paused(run.dump(2)), run.out);
        assertFalse(run.dump(3).stream().anyMatch(l -> l.startsWith("draw: ")), "F1 hides the HUD\n" + run.out);
        assertTrue(run.dump(4).contains("draw: 4,22 0 | 0 CPS"), run.out);
        // After reset the stopwatch draws no time at all.
        assertFalse(run.dump(4).stream().anyMatch(l -> l.contains("00:0")), "reset clears\n" + run.out);
    }

    @Test
    void stopwatchAddsUpRunsAndResetClears() throws Exception {
        // Stopwatch keeps static state shared by the JVM, so it is reset before use.
        Stopwatch.reset();
        Stopwatch.toggle();
        Thread.sleep(30);
        Stopwatch.toggle();
        long first = Stopwatch.elapsedMillis();
        // One 30 ms run is at least 30 ms, stopped and still holding a value.
        assertTrue(first >= 30 && !Stopwatch.isRunning() && Stopwatch.hasValue());
        Thread.sleep(30);
        // While stopped, the time does not grow.
        assertEquals(first, Stopwatch.elapsedMillis());
        Stopwatch.toggle();
        Thread.sleep(30);
        // A second run adds to the first instead of starting over.
        assertTrue(Stopwatch.elapsedMillis() >= first + 30);
        Stopwatch.reset();
        assertFalse(Stopwatch.hasValue());
        assertEquals(0, Stopwatch.elapsedMillis());
    }
}
