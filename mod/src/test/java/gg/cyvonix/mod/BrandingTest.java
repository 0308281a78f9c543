package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** J13: the side column on the title and pause screens, the themed buttons and the CyvoNix pause title. */
class BrandingTest {
    /** Clicks each side button at (370, y), dumps the screen it opens, then Escape and a dump of the parent. */
    private static String visit(int... ys) {
        StringBuilder b = new StringBuilder();
        for (int y : ys) b.append("click 370 ").append(y).append("\ntick 1\ndump\nkey 256\ntick 1\ndump\n");
        return b.toString();
    }

    @Test
    void sideColumnOpensEachScreenAndButtonsAreThemed() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-brand");
        ClientRun run = ClientRun.run(dir, "tick 2\nkey 291\ndump\n" + visit(118, 142, 166)
                + "world\ntick 1\nkey 256\ntick 1\ndump\n" + visit(78, 102, 126, 150));
        assertTrue(run.drew(0, "339,95 CLIENT", "356,114 CyvoNix", "356,138 Wardrobe", "356,162 Themes"), run.out);
        String[] opened = {"CyvoNixMenu", "Wardrobe", "CyvoNixMenu", "CyvoNixMenu", "HudEditor", "Wardrobe", "CyvoNixMenu"};
        for (int i = 0; i < opened.length; i++) {
            int n = i < 3 ? 1 + 2 * i : 8 + 2 * (i - 3);
            String parent = i < 3 ? "class_442 Title Screen" : "class_433 CyvoNix";
            assertTrue(run.dump(n).get(2).startsWith("screen: gg.cyvonix.mod.screen." + opened[i] + "Screen")
                    && run.dump(n + 1).get(2).startsWith("screen: net.minecraft." + parent), i + run.out);
        }
        // CyvoNix opens the Mods tab, Themes the Settings tab
        assertTrue(run.drew(1, "148,53 ALL") && run.drew(5, "22,50 THEME") && run.drew(14, "22,50 THEME"), run.out);
        assertTrue(run.drew(7, "192,40 CyvoNix", "356,74 CyvoNix", "356,98 Edit HUD", "356,122 Wardrobe",
                "356,146 Themes"), run.out);
        assertTrue(run.dump(7).stream().noneMatch(l -> l.contains("Game Menu")), run.out);
        // the primary title button is filled with the theme accent instead of the vanilla grey
        assertEquals(0xFFFF2A4B, ImageIO.read(dir.resolve("screenshots").toFile().listFiles()[0]).getRGB(130, 118));
    }
}
