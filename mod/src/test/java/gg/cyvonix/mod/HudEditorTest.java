/*
 * Checks the HUD editor. The first test drives a client process through the editor with clicks,
 * drags, keys and scrolls, checks what each of five dumps draws, and then reads the saved settings
 * and profile JSON files. The second test uses one anonymous HudElement to trace position clamping
 * against the screen, and checks that Ui.nextColor wraps around the palette.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.cyvonix.mod.hud.HudElement;
import gg.cyvonix.mod.screen.Ui;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** J5 HUD editor: opened by its key and from the pause screen, edits saved to the profile files. */
class HudEditorTest {
    /**
     * Counts draw lines holding part; counts rather than matches are used because the same text
     * can be drawn by more than one element.
     */
    private static long count(List<String> dump, String part) {
        return dump.stream().filter(l -> l.startsWith("draw: ") && l.contains(part)).count();
    }

    @Test
    void editorMovesStylesHidesAndSaves() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-editor");
        Files.writeString(dir.resolve("options.txt"), "key_key.cyvonix.hud_editor:KEYSYM:72\n");
        // Key 72 opens the editor through the binding written to options.txt above.
        ClientRun run = ClientRun.run(dir, String.join("\n", "world", "key 72", "tick 2",
                // drag Coordinates near the centre line (snaps to x 188), nudge right, corner resize, scroll
                "press 10 60", "drag 200 60", "release 200 60", "key 262", "tick 1",
                "press 237 85", "drag 264 85", "release 264 85", "scroll 200 60 1", "tick 1",
                // style bar: Background off; then Reset and Colour
                "click 200 190", "tick 1", "dump", "click 360 190", "click 120 190", "tick 1", "dump",
                // Hide button, then FPS selected and Delete, then + New profile, Done
                "click 60 190", "click 5 5", "key 261", "click 250 220", "tick 1", "dump",
                "click 350 220", "key 256", "tick 1", "click 370 100", "tick 1", "dump",
                "click 350 220", "tick 1", "dump", "quit", ""));
        List<String> d = run.dump(0);
        assertEquals(1, count(d, " X: 0.0"), "the in-game HUD is not drawn under the editor\n" + run.out);
        // The 155% scale and "Background off" must add up to two draw lines.
        assertEquals(2, count(d, "Coordinates  -  155%") + count(d, " Background off"), run.out);
        // After Reset, the element is back at 100% and the background is on again.
        assertEquals(2, count(run.dump(1), "Coordinates  -  100%") + count(run.dump(1), " Background on"), run.out);
        d = run.dump(2);
        // After Hide and Delete, neither coordinates nor FPS are drawn, and the new profile is
        // named "Profile 2".
        assertEquals(0, count(d, " X: 0.0") + count(d, " FPS"), run.out);
        assertEquals(1, count(d, " Profile: Profile 2"), run.out);
        assertTrue(run.dump(3).contains("screen: gg.cyvonix.mod.screen.HudEditorScreen CyvoNix HUD editor"), run.out);
        // Done leaves the editor for class_433.
        assertTrue(run.dump(4).stream().anyMatch(l -> l.startsWith("screen: net.minecraft.class_433")), run.out);
        Path cfg = dir.resolve("config/cyvonix");
        assertTrue(Files.readString(cfg.resolve("settings.json")).contains("\"activeProfile\": \"Profile 2\""));
        JsonObject els = JsonParser.parseString(Files.readString(cfg.resolve("profiles/Profile 2.json")))
                .getAsJsonObject().getAsJsonObject("elements");
        JsonObject coords = els.getAsJsonObject("coords");
        assertFalse(coords.get("enabled").getAsBoolean());
        assertFalse(els.getAsJsonObject("fps").get("enabled").getAsBoolean());
        // x is stored as a fraction of the free width: 188 from the snap plus one nudge right
        // gives 189, over 377.
        assertEquals(189f / 377f, coords.get("x").getAsFloat(), 1e-4f);
        assertEquals(1f, coords.get("scale").getAsFloat());
        // After Reset the Colour click sets the text colour to 0xFFE8A33D.
        assertEquals(0xFFE8A33D, coords.get("textColor").getAsInt());
        assertTrue(coords.get("background").getAsBoolean());
    }

    @Test
    void positionsStayOnScreenAndColoursWrap() {
        // A 100 by 20 element with no drawing, enough to test positions without a running client.
        HudElement e = new HudElement("t", "T", true, 0, 0) {
            @Override public int width(class_310 mc, boolean editing) { return 100; }
            @Override public int height(class_310 mc, boolean editing) { return 20; }
            @Override public void draw(class_332 g, class_310 mc, boolean editing) { }
        };
        // With a 300 by 200 screen the free width is 300 - 100 = 200, so x = 500 clamps to 1.0 and
        // y = -5 clamps to 0.
        e.setScreenPos(null, 500, -5, 300, 200, false);
        assertEquals(1f, e.x);
        assertEquals(0f, e.y);
        // 1.0 of the 200 free pixels puts the left edge at 200.
        assertEquals(200, e.screenX(null, 300, false));
        e.scale = 4f;
        // At scale 4 the element is 400 wide, more than the screen, so it is pinned at 0.
        assertEquals(0, e.screenX(null, 300, false));
        // The last palette colour wraps to the first, and a colour not in the palette also starts
        // again at the first.
        assertEquals(Ui.PALETTE[0], Ui.nextColor(Ui.PALETTE[Ui.PALETTE.length - 1]));
        assertEquals(Ui.PALETTE[0], Ui.nextColor(0xFF123456));
    }
}
