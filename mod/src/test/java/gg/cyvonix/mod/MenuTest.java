/*
 * Checks the CyvoNix menu at a 1920x1080 window. One long input script opens the menu on the title
 * screen, searches, filters by chip, switches tabs and the Ocean theme, then joins a world and
 * changes feature settings on option pages. The draws in dumps 0 to 9 and one screenshot are
 * checked against expected positions and texts.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** J3: the CyvoNix menu over the title screen and in a world, at 480x270 GUI pixels (1920x1080). */
class MenuTest {
    /**
     * Clicks the options page's back control so the next step starts from the feature grid.
     */
    private static final String BACK = "tick 1\nclick 170 66\ntick 1\n"; // options page back to the grid

    @Test
    void menuFiltersSearchesTogglesAndChangesSettings() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-menu");
        // Right Shift (344) opens the menu and "ping" is typed into the search; four backspaces
        // clear it and Escape leaves the field. Key 291 takes the screenshot read below.
        String in = "tick 2\nkeydown 344\ntick 1\nkeyup 344\nclick 430 57\ntype ping\ntick 1\ndump\n"
                + "key 259\nkey 259\nkey 259\nkey 259\nkey 256\nclick 240 57\ntick 1\ndump\n" // Visual chip
                + "click 217 25\ntick 1\nclick 100 157\ntick 1\ndump\nkey 291\n" // Settings tab, Ocean
                + "click 287 25\ntick 1\ndump\nkey 256\ntick 1\nkey 256\ntick 1\ndump\n" // Cosmetics, back out
                + "world\nchat hello\nsidebar Title|one 1|two 2\ntick 2\ndump\nkey 344\ntick 1\n"
                + "click 410 100\nclick 190 144\ntick 1\nclick 444 107\nclick 300 159\ntick 1\ndump\n" // Ping off, FPS
                + BACK + "click 240 57\ntick 1\nclick 190 144\ntick 1\nclick 300 107\nclick 440 185\ntick 1\ndump\n"
                + BACK + "click 300 144\ntick 1\nclick 300 107\n" // scoreboard size
                + BACK + "click 410 144\ntick 1\nclick 300 107\nclick 300 132\nclick 300 157\ntick 1\ndump\n"
                + "key 256\ntick 1\nkey 256\ntick 1\ndump\n";
        // The window size decides the 480x270 GUI that all click and draw positions are measured
        // in.
        ClientRun run = ClientRun.run(dir, in, List.of("--width", "1920", "--height", "1080"));
        // The "ping" search shows the Ping tile and no FPS text.
        assertTrue(run.drew(0, "179,118 Ping") && run.dump(0).stream().noneMatch(l -> l.endsWith(" FPS")), run.out);
        assertTrue(run.drew(1, "146,118 Custom Crossh..", "271,118 Scoreboard", "399,118 Chat", "155,221 Client Menus")
                && run.drew(2, "56,161 ACTIVE"), run.out);
        // The screenshot taken by key 291 after choosing Ocean.
        var shot = ImageIO.read(dir.resolve("screenshots").toFile().listFiles()[0]);
        assertEquals(0xFF3B82F6, shot.getRGB(188, 25)); // the active tab in the Ocean accent
        assertTrue(run.dump(3).get(2).endsWith("WardrobeScreen CyvoNix Wardrobe")
                && run.dump(4).get(2).endsWith("class_442 Title Screen"), run.out);
        assertTrue(run.drew(5, "4,44 0 ms", "449,121 Title", "4,222 hello"), run.out);
        assertTrue(run.drew(6, "412,103 110"), run.out);
        assertTrue(run.drew(7, "413,103 Cross", "418,181 6"), run.out);
        // The three percentages after the three clicks on the fourth options page.
        assertTrue(run.drew(8, "425,103 50%", "425,128 25%", "425,153 25%"), run.out);
        assertTrue(run.drew(9, "441,118 Title", "2,226 hello"), run.out); // scoreboard 125%, chat 50%
        List<String> hud = run.dump(9);
        // Ping is turned off, so no " ms" text is drawn, and FPS now sits at 0,0.
        assertTrue(hud.contains("screen: none") && hud.stream().anyMatch(l -> l.matches("draw: 0,0 \\d+ FPS"))
                && hud.stream().noneMatch(l -> l.endsWith(" ms")), hud.toString());
    }
}
