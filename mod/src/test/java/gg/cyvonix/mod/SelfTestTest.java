/*
 * Runs the client's self test in three modes at once, each as its own client process on its own
 * temporary game dir, and checks their logs, dumps and screenshots. start launches one run
 * asynchronously and packs the run, its screenshots folder and the seconds it took into an array.
 * finished applies the checks all three modes share: the done marker is logged, the client stopped
 * in under 120 s, and the tour screenshots exist (and are not blank) exactly when a tour is
 * expected. The plain mode must shoot the screen tour. The capture mode must print capture lines
 * and write capture pages but no tour. The world mode is also fed scripted input, and four of its
 * dumps are checked.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** J21: the self test in its three modes, run side by side (each mode is one client process). */
class SelfTestTest {
    /**
     * Each name maps to a file cyvonix-selftest-<name>.png; finished requires every one to exist
     * when a tour is expected and none to exist otherwise.
     */
    private static final String[] TOUR = {"editor", "menu", "title", "themes", "wardrobe-title"};

    /** Starts a self-test client on a fresh game dir; the result is {output, gameDir, seconds taken}. */
    private static CompletableFuture<Object[]> start(String input, String... props) {
        // supplyAsync runs the client on the common pool, so the three modes overlap. A Supplier
        // cannot throw checked exceptions, so they are wrapped in CompletionException, which join
        // rethrows.
        return CompletableFuture.supplyAsync(() -> {
            try {
                Path dir = Files.createTempDirectory("cyvonix-selftest");
                long t0 = System.nanoTime();
                ClientRun run = ClientRun.run(dir, input, props);
                // Index 0 is the ClientRun, index 1 the screenshots folder under the game dir, and
                // index 2 the elapsed time as a Double in seconds; for example, 45,000,000,000 ns
                // gives 45.0.
                return new Object[]{run, dir.resolve("screenshots"), (System.nanoTime() - t0) / 1e9};
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        });
    }

    /** Done logged, the client stopped by itself (not at the harness's timeout), the tour shot (or not). */
    private static ClientRun finished(Object[] r, boolean tour) throws Exception {
        ClientRun run = (ClientRun) r[0];
        assertTrue(run.out.contains("CYVONIX SELFTEST DONE"), run.out);
        // r[2] is unboxed from the Double that start stored; a run taking 120 s or longer counts
        // as a client that never stopped by itself.
        assertTrue((double) r[2] < 120, "the client did not stop: " + r[2] + " s");
        for (String name : TOUR) {
            Path png = ((Path) r[1]).resolve("cyvonix-selftest-" + name + ".png");
            assertEquals(tour, Files.exists(png), name);
            // A real frame has many colours; a blank one, sampled on the grid, gives 8 or fewer.
            if (tour) assertTrue(colours(ImageIO.read(png.toFile())) > 8, name + " is blank");
        }
        return run;
    }

    /**
     * Counts the distinct ARGB values on a grid that takes every third pixel in both directions,
     * so a 300x300 image yields 100x100 = 10,000 samples, and a single-colour image counts 1.
     */
    private static int colours(BufferedImage img) {
        Set<Integer> seen = new HashSet<>();
        for (int y = 0; y < img.getHeight(); y += 3) for (int x = 0; x < img.getWidth(); x += 3) seen.add(img.getRGB(x, y));
        return seen.size();
    }

    @Test
    void screenTourWorldStageAndCapturePages() throws Exception {
        // Neither future is joined here, so these two runs go on while the world run below is
        // joined.
        CompletableFuture<Object[]> plain = start("", "cyvonix.selftest=true");
        CompletableFuture<Object[]> capture = start("", "cyvonix.selftest=true", "cyvonix.selftest.capture=true");
        // The world appears at tick 301; dumps at world ticks ~60 (first person), ~215 (front view, emote),
        // ~480 (pause screen) and ~600 (wings cycled to phoenix, halo).
        Object[] w = start("tick 361\ndump\ntick 155\ndump\ntick 265\ndump\ntick 120\ndump\n",
                "cyvonix.selftest=true", "cyvonix.selftest.world=true").join();

        // join on an already finished future returns the same array, so plain.join() can be called
        // again further down.
        ClientRun p = finished(plain.join(), true);
        assertTrue(p.out.contains("CYVONIX SELFTEST screen for editor: gg.cyvonix.mod.screen.HudEditorScreen"), p.out);
        assertTrue(p.out.contains("screen for wardrobe-title: gg.cyvonix.mod.screen.WardrobeScreen"), p.out);
        assertFalse(Files.exists(((Path) plain.join()[1]).resolve("cyvonix-selftest-world-front.png")));

        ClientRun c = finished(capture.join(), false);
        // Splitting on the marker gives one more piece than there are markers, so subtracting one
        // counts the CAPTURE lines, which must total 43.
        assertEquals(16 + 27, c.out.split("CYVONIX CAPTURE ").length - 1, c.out);
        // One capture line is checked in full: the id followed by four integers.
        assertTrue(c.out.contains("CYVONIX CAPTURE hat_tophat 192 6 156 156"), c.out);
        for (String page : List.of("hat-0", "hat-1", "wings-0", "wings-1", "wings-2")) {
            assertTrue(Files.exists(((Path) capture.join()[1]).resolve("cyvonix-selftest-capture-" + page + ".png")), page);
        }

        // The world mode also shoots the screen tour, so finished is called with true.
        ClientRun world = finished(w, true);
        for (String shot : List.of("world-front", "emote-wave", "wardrobe-wings", "wardrobe-hats", "pause", "phoenix-back")) {
            assertTrue(Files.exists(((Path) w[1]).resolve("cyvonix-selftest-" + shot + ".png")), shot);
        }
        String firstPerson = String.join("\n", world.dump(0));
        // In first person, the first dump must contain no model lines and no particle lines.
        assertFalse(firstPerson.contains("model:") || firstPerson.contains("particle"), firstPerson);
        String emote = String.join("\n", world.dump(1));
        for (String s : List.of("capes/cape_lost.png", "hats/hat_viking.png", "wings/wings_devil.png",
                "particle minecraft:flame", "event: sound")) {
            assertTrue(emote.contains(s), s + "\n" + emote);
        }
        // The emote must have moved the right arm away from zero rotation.
        assertFalse(emote.contains("right_arm=0.00,0.00,0.00"), emote);
        assertTrue(world.dump(2).contains("screen: net.minecraft.class_433 CyvoNix"), world.out);
        String wings = String.join("\n", world.dump(3));
        // Both ids must appear in the same last dump.
        assertTrue(wings.contains("wings/wings_phoenix.png") && wings.contains("hats/hat_halo.png"), wings);
    }
}
