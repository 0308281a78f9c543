/*
 * Checks that chat lines and tab-list names get the badge only for the local player or for a
 * player given a remote loadout. One test reads the dump of a scripted client run; the other calls
 * Badge directly on a client whose session name is Nick.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.cyvonix.mod.cosmetic.Badge;
import gg.cyvonix.mod.cosmetic.Cosmetics;
import gg.cyvonix.mod.cosmetic.Loadout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.standin.Worlds;
import org.junit.jupiter.api.Test;

/** J20: chat lines and tab-list names of CyvoNix players get the badge glyph, others do not. */
class BadgeTest {
    static final String BADGE = "{cyvonix:badge:\\ue001} ";
    static final UUID ALEX = UUID.fromString("11111111-2222-3333-4444-555555555555");

    @Test
    void localPlayerIsBadgedOnAServer() throws Exception {
        // The script joins a server that lists Alex, posts one chat line per name and dumps once,
        // so dump 0 holds every line checked.
        ClientRun run = ClientRun.run(Files.createTempDirectory("cyvonix-badge"),
                "tick 2\njoin play.example.net Alex " + ALEX + "\ntick 2\n"
                        + "chat <Tester> hello\nchat <Alex> hi Tester\ntick 2\ndump\n");
        List<String> d = run.dump(0);
        assertTrue(d.contains("chat: " + BADGE + "<Tester> hello"), run.out);
        assertTrue(d.contains("chat: <Alex> hi Tester"), run.out);
        assertTrue(d.contains("tab: " + BADGE + "Tester"), run.out);
        assertTrue(d.contains("tab: Alex"), run.out);
    }

    /**
     * True only when decorating puts the glyph and one space in front and leaves the line itself
     * unchanged.
     */
    static boolean badged(String line) {
        String shown = Badge.decorateChat(class_2561.method_43470(line)).getString();
        return shown.equals(Badge.GLYPH + " " + line);
    }

    @Test
    void chatFramingMustHoldTheWholeName() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-badge-rules");
        class_310 mc = new class_310(dir.toFile(), new class_320("Nick", UUID.randomUUID(), ""));
        Worlds.join(mc, "s", List.of(Map.entry("Alex", ALEX)));
        for (String yes : new String[] {"<Nick> hi", "Nick: hi", "[VIP] Nick \u00bb hi", "Nick | hi", "Nick - hi"}) {
            assertTrue(badged(yes), yes);
        }
        // Rejected lines have a longer name, the name later in the line, or a player with no
        // remote loadout.
        for (String no : new String[] {"Nicky: hi", "xNick: hi", "Nick14> hi", "hi Nick", "<Alex> hi"}) {
            assertFalse(badged(no), no);
        }
        class_2561 once = Badge.prefix(class_2561.method_43470("<Nick> hi"));
        // An already prefixed line must come back as the same object, so decorating twice adds no
        // second badge.
        assertSame(once, Badge.decorateChat(once));
        Cosmetics.setRemote(ALEX, new Loadout());
        assertTrue(badged("<Alex> hi"));
        Cosmetics.setRemote(ALEX, null);
        assertFalse(badged("<Alex> hi"));
    }
}
