/*
 * Checks that the key guard fixes bad bindings in options.txt at client start. The first run
 * starts from conflicting and missing bindings, then checks the rewritten file and that the moved
 * keys work. A second run on the fixed file must leave it untouched, which the test proves by
 * giving it an old modification time and checking both the time and the content afterwards.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import org.junit.jupiter.api.Test;

/** J11: the key guard puts a user's options.txt right at client start and leaves a clean one alone. */
class KeyGuardTest {
    @Test
    void badBindingsAreFixedAndSavedOnceThenLeftAlone() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-keys");
        Path opts = dir.resolve("options.txt");
        // jump and the menu share 295, sneak sits on 344 and the screenshot key is unbound; use is
        // on mouse button 344, which does not clash with key 344.
        Files.write(opts, List.of("key_key.jump:KEYSYM:295", "key_key.sneak:KEYSYM:344",
                "key_key.screenshot:KEYSYM:-1", "key_key.use:MOUSE:344", "key_key.cyvonix.menu:KEYSYM:295"));
        ClientRun run = ClientRun.run(dir, "tick 2\nworld\ntick 1\nkey 291\nkey 344\ntick 1\ndump\n");
        List<String> saved = Files.readAllLines(opts);
        // Afterwards jump and sneak are unbound, the screenshot key is on 291, the mouse binding
        // stays and the menu moves to 344.
        for (String l : List.of("key_key.jump:KEYSYM:-1", "key_key.sneak:KEYSYM:-1", "key_key.screenshot:KEYSYM:291",
                "key_key.use:MOUSE:344", "key_key.cyvonix.menu:KEYSYM:344")) {
            assertTrue(saved.contains(l), l + " in " + saved);
        }
        // the fixed keys work: F2 takes a screenshot, Right Shift opens the menu
        assertEquals(1, dir.resolve("screenshots").toFile().list().length, run.out);
        assertTrue(run.dump(0).contains("screen: gg.cyvonix.mod.screen.CyvoNixMenuScreen CyvoNix"), run.out);

        // An old time, so any rewrite on the second run would show as a changed modification time.
        FileTime old = FileTime.fromMillis(1_000_000_000_000L);
        Files.setLastModifiedTime(opts, old);
        run = ClientRun.run(dir, "tick 2\n");
        // The mod loads without printing "unbinding", so the guard found nothing to change.
        assertTrue(run.out.contains("CyvoNix mod loaded") && !run.out.contains("unbinding"), run.out);
        assertEquals(old, Files.getLastModifiedTime(opts));
        assertEquals(saved, Files.readAllLines(opts));
    }
}
