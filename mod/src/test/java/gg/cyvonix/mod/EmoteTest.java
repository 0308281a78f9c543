/*
 * Checks emotes. The first test drives a client process through the emote wheel and reads the
 * screen, the player pose and a sound event from its dumps. The other tests call Emotes.playRemote
 * and Emotes.apply in this JVM with chosen start times to trace how the SNEAKY pose fades in,
 * holds and fades out, and what the walking flag leaves alone.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.*;

import gg.cyvonix.mod.emote.Emote;
import gg.cyvonix.mod.emote.Emotes;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_591;
import org.junit.jupiter.api.Test;

/** J17: the emote wheel plays an emote that poses the player model and plays its sound. */
class EmoteTest {
    static String pose(List<String> dump) {
        return ClientRun.line(dump, "model: pose Tester ");
    }

    @Test
    void wheelPlaysTheHoveredEmoteOnRelease() throws Exception {
        ClientRun run = ClientRun.run(Files.createTempDirectory("cyvonix-emote"),
                "world\nkey 294\nkeydown 66\ntick 2\nmouse 213 42\ntick 2\ndump\nkeyup 66\ntick 10\ndump\ntick 70\ndump\nquit\n");
        List<String> wheel = run.dump(0);
        assertTrue(wheel.contains("screen: gg.cyvonix.mod.screen.EmoteWheelScreen Emotes"), run.out);
        assertTrue(wheel.contains("draw: 201,38 Wave"), run.out);
        List<String> waving = run.dump(1);
        assertTrue(waving.contains("screen: none"), run.out);
        assertTrue(pose(waving).contains(" right_arm=-"), run.out); // blended toward -2.75
        assertTrue(waving.stream().anyMatch(l -> l.startsWith(
                "event: sound minecraft:entity.villager.ambient 0.0 65.2 0.0 players volume 0.70 pitch 1.25")), run.out);
        // 80 ticks after release the emote is over and every limb is back at zero.
        assertTrue(pose(run.dump(2)).endsWith("right_arm=0.00,0.00,0.00 left_arm=0.00,0.00,0.00"
                + " right_leg=0.00,0.00,0.00 left_leg=0.00,0.00,0.00"), run.out);
    }

    /** Right arm x after applying SNEAKY (arms held at -1.1) started {@code ago} ms ago. */
    static float arm(long ago) {
        // A fresh model and UUID per call, so no earlier emote or pose leaks into the result.
        class_591 m = new class_591(class_591.standin$createLayer().method_32109());
        UUID id = UUID.randomUUID();
        Emotes.playRemote(id, Emote.SNEAKY, System.currentTimeMillis() - ago);
        Emotes.apply(m, id, 0, false);
        return m.field_3401.field_3654;
    }

    @Test
    void poseBlendsInAndOutWithinItsDuration() {
        // At 2000 ms the arm is fully at -1.1; at 100 ms and at 3900 ms it is only part way,
        // between -0.2 and -0.6.
        assertEquals(-1.1f, arm(2000), 1e-4);
        float in = arm(100), out = arm(3900);
        assertTrue(in < -0.2f && in > -0.6f, "blend in " + in);
        assertTrue(out < -0.2f && out > -0.6f, "blend out " + out);
        // By 4100 ms the emote has ended, and a start 1000 ms in the future has not begun, so both
        // leave the arm at 0.
        assertEquals(0f, arm(4100));
        assertEquals(0f, arm(-1000));
    }

    @Test
    void walkingLeavesTheLegsAlone() {
        class_591 m = new class_591(class_591.standin$createLayer().method_32109());
        UUID id = UUID.randomUUID();
        Emotes.playRemote(id, Emote.SNEAKY, System.currentTimeMillis() - 1000);
        // field_3392 is set to 0.7 first, so the first apply can be seen to leave it alone.
        m.field_3392.field_3654 = 0.7f;
        Emotes.apply(m, id, 0, true);
        assertEquals(0.7f, m.field_3392.field_3654);
        // With walking true, field_3391 still gets 0.35 from the emote.
        assertEquals(0.35f, m.field_3391.field_3654, 1e-4);
        Emotes.apply(m, id, 0, false);
        // With walking false the emote sets field_3392 to about -0.1.
        assertEquals(-0.1f, m.field_3392.field_3654, 0.05f);
    }
}
