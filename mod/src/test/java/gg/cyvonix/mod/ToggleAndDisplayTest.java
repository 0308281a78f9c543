/*
 * Checks toggle sneak and sprint and the display settings in a single client run. A settings.json
 * is written first; it turns on toggle sneak, the dot crosshair, a 1.5 scoreboard scale and hidden
 * chat. The scripted input taps the movement keys, opens and closes screens, leaves and re-enters
 * the world, and switches Toggle Sprint off in the menu. Six dumps are checked in order, and two
 * screenshots, found through their log lines, are compared pixel by pixel. A separate test checks
 * how FeatureSettings.sanitize mends values.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.cyvonix.mod.config.FeatureSettings;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** J9 toggle sprint / sneak and J10 display tweaks (crosshair, scoreboard, chat), in one run. */
class ToggleAndDisplayTest {
    /**
     * A tap holds the key for exactly one tick, so a state that persists afterwards comes from the
     * latch and not from holding the key.
     */
    private static final String TAP_SNEAK = "keydown 340\ntick 1\nkeyup 340";
    private static final String TAP_SPRINT = "keydown 341\ntick 1\nkeyup 341";

    private static boolean has(List<String> dump, String part) {
        return dump.stream().anyMatch(l -> l.contains(part));
    }

    @Test
    void togglesLatchAndDisplayIsTweaked() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-toggle");
        Files.createDirectories(dir.resolve("config/cyvonix"));
        // The file is written before the client starts, so the first load reads these values.
        Files.writeString(dir.resolve("config/cyvonix/settings.json"),
                "{\"toggleSneak\": true, \"crosshairStyle\": \"dot\", \"scoreboardScale\": 1.5, \"hideChat\": true}");
        ClientRun run = ClientRun.run(dir, String.join("\n", "world", "sidebar Title|A 1|Bee 22", "chat hello there",
                TAP_SNEAK, TAP_SPRINT, "tick 1", "key 291", "key 294", "tick 1", "dump", "key 291",
                "key 256", TAP_SNEAK, "tick 2", "dump", "key 256", "tick 2", "dump", TAP_SNEAK, "tick 1", "dump",
                "leave", "tick 1", "world", "tick 2", "dump",
                // Toggle Sprint switched off in the menu (Movement chip, its card)
                "key 344", "tick 1", "click 290 55", "tick 1", "click 170 150", "key 256", TAP_SPRINT, "tick 1",
                "dump", "quit", ""));
        List<String> d = run.dump(0);
        // In the first dump, the latched sneak shows both as HUD text and as a body value of 0.50.
        assertTrue(has(d, "draw: 4,227 [Sneaking (Toggled)]") && has(d, " body=0.50,"), run.out);
        // The sidebar title's draw position reflects the 1.5 scale written to settings.json.
        assertTrue(has(d, "draw: 381,99 Title"), "sidebar scaled about the right edge\n" + run.out);
        assertFalse(d.stream().anyMatch(l -> l.startsWith("draw: ") && l.endsWith("hello there")), "chat hidden");
        // With a screen open, the body value is 0.00 even though sneak is latched.
        assertTrue(has(run.dump(1), " body=0.00,"), "not held while a screen is open\n" + run.out);
        assertTrue(has(run.dump(2), "[Sneaking (Toggled)]") && has(run.dump(2), " body=0.50,"), run.out);
        // Tapping sneak again, followed by sprint, leaves only the sprint latch, with the body
        // back at 0.00.
        assertTrue(has(run.dump(3), "draw: 4,227 [Sprinting (Toggled)]") && has(run.dump(3), " body=0.00,"), run.out);
        assertFalse(has(run.dump(4), "Toggled)]"), "leaving the world clears\n" + run.out);
        assertFalse(has(run.dump(5), "[Sprinting"), "off when the setting is off\n" + run.out);
        // Screenshot file names are read from the log in order; the loop stops early if fewer than
        // two were saved.
        Matcher m = Pattern.compile("Saved screenshot as (\\S+)").matcher(run.out);
        BufferedImage[] shots = new BufferedImage[2];
        for (int i = 0; i < 2 && m.find(); i++) {
            shots[i] = ImageIO.read(dir.resolve("screenshots").resolve(m.group(1)).toFile());
        }
        // first person: the dot (212..214, 119..121); third person: the vanilla plus (209..217 on row 120)
        assertEquals(0xFFFFFFFF, shots[0].getRGB(212, 119));
        assertEquals(0xFF000000, shots[0].getRGB(209, 120));
        // In the second screenshot, the dot's pixel is black and the left end of the plus is light
        // grey, so the dot style shows only in the first.
        assertEquals(0xFF000000, shots[1].getRGB(212, 119));
        assertEquals(0xFFE0E0E0, shots[1].getRGB(209, 120));
    }

    @Test
    void outOfRangeScaleAndCrosshairValuesAreMended() {
        FeatureSettings s = new FeatureSettings();
        s.scoreboardScale = Float.NaN;
        s.crosshairThickness = 9;
        // sanitize resets the NaN scale to 1 and clamps thickness 9 down to 4; a second call
        // leaves an in-range 0.5 untouched.
        s.sanitize();
        assertEquals(1f, s.scoreboardScale);
        assertEquals(4, s.crosshairThickness);
        s.scoreboardScale = 0.5f;
        s.sanitize();
        assertEquals(0.5f, s.scoreboardScale);
    }
}
