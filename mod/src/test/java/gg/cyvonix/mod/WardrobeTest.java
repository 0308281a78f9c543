/*
 * Drives the wardrobe through one long scripted client run and then checks the saved loadout.
 * options.txt binds the wardrobe key to 74 before start. The input opens the wardrobe, drags and
 * scrolls the preview, equips through every tab, plays an emote, fills wheel slots 1 and 5, and
 * closes it. It then reopens the wardrobe from the title screen and from the menu. The nine dumps
 * are read by index in the order they were requested. A separate test checks that
 * Loadout.sanitized drops unknown ids and fills the wheel to eight entries.
 */
package gg.cyvonix.mod;

import static gg.cyvonix.mod.ClientRun.line;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.cyvonix.mod.cosmetic.Loadout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J14: the wardrobe, opened by its key, the title screen's side column and the menu's Cosmetics tab. */
class WardrobeTest {
    /** Moves the pointer there (a frame draws the hover) and clicks. */
    static String click(int x, int y) {
        // A bare tick advances one frame between the move and the click, so the hover state exists
        // when the click lands.
        return "mouse " + x + " " + y + "\ntick\nclick " + x + " " + y + "\n";
    }

    @Test
    void wardrobeEquipsPreviewsPlaysAndRebinds() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-wardrobe");
        // Written before the client starts, so the binding is read at launch and the key 74 line
        // below opens the wardrobe.
        Files.writeString(dir.resolve("options.txt"), "key_key.cyvonix.wardrobe:KEYSYM:74\n");
        // Each dump line in this script becomes the next run.dump index, from 0 to 8.
        String in = "tick 2\nworld\ntick 2\nkey 74\ntick 2\ndump\n"
                + "press 80 120\ndrag 130 125\nrelease 130 125\nscroll 80 120 3\ntick 2\ndump\n"
                + click(360, 90) + "tick 2\ndump\n"                      // Capes: Midnight Cape
                + click(225, 28) + click(284, 90) + click(268, 28) + click(284, 90) // Hats, Wings
                + click(311, 28) + click(284, 90) + click(182, 28) + click(200, 90) // Effects, Capes: None
                + click(354, 28) + click(191, 68) + "tick 2\ndump\n"     // Emotes: Wave
                + "scroll 300 150 -5\ntick\n".repeat(4) + click(190, 146) // at the end: slot 1
                + "scroll 300 150 7\n" + click(360, 94)                     // slot 1: Dance
                + "scroll 300 150 -7\n" + click(190, 172) + "tick 60\ndump\n" // at the end: slot 5
                + click(190, 99) + click(182, 28) + "tick 2\ndump\n"     // Sneaky, Capes over Laugh At You
                + click(354, 28) + "scroll 300 150 -5\n" + click(399, 28) + "tick 2\ndump\n" // close over Hype
                + "key 256\nleave\ntick 2\n" + click(370, 142) + "tick 2\ndump\nkey 256\n"
                + "keydown 344\ntick 2\nkeyup 344\n" + click(270, 25) + "tick 2\ndump\n";
        ClientRun run = ClientRun.run(dir, in);
        List<String> open = run.dump(0);
        assertTrue(open.contains("screen: gg.cyvonix.mod.screen.WardrobeScreen CyvoNix Wardrobe"), run.out);
        for (String tab : new String[] {"CAPES", "HATS", "WINGS", "EFFECTS", "EMOTES", "OFFLINE: NO SYNC"}) {
            assertTrue(open.stream().anyMatch(l -> l.startsWith("draw: ") && l.contains(tab)), tab);
        }
        String view = line(open, "model: view gui1"), moved = line(run.dump(1), "model: view gui1");
        // The drag of 50 px and the scroll of 3 change the preview from scale 64.55 and yaw 375 to
        // scale 87.78 and yaw 455, a turn of 80 degrees.
        assertTrue(view.contains("scale=64.55 body_yaw=375.00"), view);
        assertTrue(moved.contains("scale=87.78 body_yaw=455.00"), moved);
        // The test treats an empty result from line as the absence of such a line, as the sound
        // checks further down rely on.
        assertTrue(line(run.dump(2), "model: model gui1 part=cape").endsWith("capes/cape_midnight.png at=0.00,0.00,0.00"),
                run.out);
        String pose = line(run.dump(3), "model: pose gui1");
        // Wave moves the right arm to a negative value.
        assertTrue(pose.contains("right_arm=-") && !pose.contains("right_arm=0.00,0.00,0.00"), pose);
        // Scrolled as far as it goes, the wheel stays in view; emotes hidden under the tabs and the close
        // button take none of their clicks.
        List<String> end = run.dump(4);
        assertTrue(end.contains("draw: 163,126 EMOTE WHEEL (HOLD B IN GAME)")
                && end.contains("draw: 163,214 Now pick an emote for slot 5."), run.out);
        for (String label : new String[] {"185,143 Dance", "247,143 Clap", "309,143 Cheer", "371,143 Sal..",
                "185,169 Point", "247,169 Dab", "309,169 Bow", "371,169 Dance"}) {
            assertTrue(end.contains("draw: " + label), label);
        }
        // The caption drawn in dump 5 shows that the Capes tab was opened over the Laugh At You
        // card.
        assertTrue(run.drew(5, "163,214 All cosmetics are free. Other CyvoNix .."), run.out);
        assertTrue(run.dump(6).contains("screen: none"), run.out);
        // Neither dump has a sound event, so clicking the tab and the close button where emote
        // cards lay beneath did not play those emotes.
        assertTrue(line(run.dump(5), "event: sound").isEmpty() && line(run.dump(6), "event: sound").isEmpty(), run.out);
        // Dump 7 follows a click on the title screen after leaving the world, and dump 8 follows a
        // click in the menu; both must show the wardrobe.
        assertTrue(run.dump(7).contains("screen: gg.cyvonix.mod.screen.WardrobeScreen CyvoNix Wardrobe"), run.out);
        assertTrue(run.dump(8).contains("screen: gg.cyvonix.mod.screen.WardrobeScreen CyvoNix Wardrobe"), run.out);
        String json = Files.readString(dir.resolve("config/cyvonix/cosmetics.json"));
        // No cape entry is saved, because the last click on the Capes tab picked the None card.
        assertTrue(json.contains("\"hat\": \"hat_tophat\"") && json.contains("\"wings\": \"wings_angel_s\"")
                && json.contains("\"effect\": \"effect_sparkles\"") && !json.contains("cape"), json);
        // Whitespace is stripped so the check does not depend on how the JSON is formatted; slot 1
        // is dance and slot 5 is sneaky.
        assertTrue(json.replaceAll("\\s", "").contains("\"wheel\":[\"dance\",\"clap\",\"cheer\",\"salute\",\"sneaky\""), json);
    }

    @Test
    void loadoutDropsUnknownIdsAndFillsTheWheel() {
        // Trace: the cape holding a hat id becomes null, hat_crown stays, and wings_none becomes
        // null. The wheel [dance, nope, dance, wave x8] loses nope, keeps the duplicate dance, and
        // is cut to its first eight entries: dance, dance, then six waves. An empty Loadout
        // sanitizes to the eight default emotes.
        Loadout l = new Loadout();
        l.cape = "hat_crown";
        l.hat = "hat_crown";
        l.wings = "wings_none";
        l.wheel = new ArrayList<>(List.of("dance", "nope", "dance"));
        l.wheel.addAll(Collections.nCopies(8, "wave"));
        Loadout s = l.sanitized();
        assertNull(s.cape);
        assertEquals("hat_crown", s.hat);
        assertNull(s.wings);
        assertEquals(List.of("dance", "dance", "wave", "wave", "wave", "wave", "wave", "wave"), s.wheel);
        assertEquals(List.of("wave", "clap", "cheer", "salute", "point", "dab", "bow", "dance"),
                new Loadout().sanitized().wheel);
    }
}
