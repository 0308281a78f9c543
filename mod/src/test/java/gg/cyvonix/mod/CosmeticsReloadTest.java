/*
 * Checks that edits to cosmetics.json are picked up while the client runs. One test drives a
 * separate client process through ClientRun and compares two dumps taken before and after an edit;
 * the other calls Cosmetics.load and Cosmetics.tick in this JVM, pointed at a temporary file
 * through the cyvonix.cosmetics system property. Both tests write the file through write(), which
 * sets the modification time explicitly so each test controls whether an edit looks newer.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.cyvonix.mod.cosmetic.Cosmetics;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import org.junit.jupiter.api.Test;

/** J18: cosmetics.json edited from outside while the client runs is loaded within 40 ticks. */
class CosmeticsReloadTest {
    /** Writes the file whole (as an editor saving it would) with the given modification time. */
    static void write(Path f, String json, long mtime) throws Exception {
        // The new content goes to a sibling temp file first, so the target is only ever replaced
        // whole and is never seen half-written.
        Path tmp = Files.writeString(f.resolveSibling("edit.tmp"), json);
        Files.setLastModifiedTime(tmp, FileTime.fromMillis(mtime));
        // The atomic rename swaps the file in one step and keeps the modification time set on the
        // temp file.
        Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    @Test
    void outsideEditShowsWithin40Ticks() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-reload");
        // Binds the wardrobe key to 74 so that the later `key 74` input opens it.
        Files.writeString(dir.resolve("options.txt"), "key_key.cyvonix.wardrobe:KEYSYM:74\n");
        Path f = Files.createDirectories(dir.resolve("config/cyvonix")).resolve("cosmetics.json");
        // A minute in the past, so the later edit stamped with the current time is clearly newer.
        write(f, "{\"cape\": \"cape_midnight\"}", System.currentTimeMillis() - 60_000);
        ClientRun.Live live = ClientRun.start(dir);
        live.send("tick 2\nworld\ntick 2\nkey 74\ntick 2\ndump\n");
        // Blocks until the first dump has been printed, so the edit below can only land after that
        // dump was taken.
        live.await("== end", 1);
        write(f, "{\"cape\": \"cape_ember\"}", System.currentTimeMillis());
        // 41 ticks is one more than the 40-tick window the reload must fit in.
        live.send("tick 41\ndump\n");
        ClientRun run = live.finish();
        assertTrue(run.dump(0).stream().anyMatch(l -> l.startsWith("model: model gui1 part=cape")
                && l.contains("capes/cape_midnight.png")), run.out);
        assertTrue(run.dump(1).stream().anyMatch(l -> l.startsWith("model: model gui1 part=cape")
                && l.contains("capes/cape_ember.png")), run.out);
    }

    @Test
    void unreadableEditKeepsTheLoadoutUntilFixed() throws Exception {
        Path f = Files.createTempDirectory("cyvonix-cos").resolve("cosmetics.json");
        System.setProperty("cyvonix.cosmetics", f.toString());
        try {
            write(f, "{\"cape\": \"cape_ember\"}", 1_000_000);
            Cosmetics.load();
            // Truncated JSON with a newer time; the 40 ticks that follow must not drop the loaded
            // cape.
            write(f, "{\"cape\": ", 2_000_000);
            for (int i = 0; i < 40; i++) Cosmetics.tick(null);
            assertEquals("cape_ember", Cosmetics.local().cape);
            // Same modification time as the broken file, yet the fix is expected to load;
            // "hat_crown" given as a cape is expected to leave cape null.
            write(f, "{\"cape\": \"hat_crown\", \"hat\": \"hat_crown\"}", 2_000_000);
            for (int i = 0; i < 40; i++) Cosmetics.tick(null);
            assertNull(Cosmetics.local().cape);
            assertEquals("hat_crown", Cosmetics.local().hat);
        } finally {
            // Cleared in finally so later tests in this JVM do not read the temp file.
            System.clearProperty("cyvonix.cosmetics");
        }
    }
}
