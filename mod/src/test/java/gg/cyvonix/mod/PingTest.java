package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.cyvonix.mod.hud.PingTracker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_156;
import net.minecraft.class_2923;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_640;
import net.minecraft.standin.Worlds;

import org.junit.jupiter.api.Test;

/** J7: the Ping element on a server, in singleplayer, and the tracker's fallbacks and echo rules. */
class PingTest {
    /** The "N ms" line the Ping element drew in a dump. */
    private static int shown(List<String> dump) {
        String line = dump.stream().filter(l -> l.matches("draw: 4,40 -?\\d+ ms")).findFirst().orElseThrow(
                () -> new AssertionError(String.join("\n", dump)));
        return Integer.parseInt(line.substring("draw: 4,40 ".length(), line.length() - 3));
    }

    @Test
    void pingElementShowsMeasuredRoundTripOnServerAndZeroInSingleplayer() throws Exception {
        ClientRun run = ClientRun.run(Files.createTempDirectory("cyvonix-ping"),
                "tick 5\njoin play.example Alex 11111111-2222-3333-4444-555555555555\ntick 1\ndump\n"
                        + "tick 30\ndump\nleave\nworld\ntick 2\ndump\nquit\n");
        // Before the first pong: the tab list's latency (the stand-in server reports 42 ms).
        assertEquals(42, shown(run.dump(0)), run.out);
        int measured = shown(run.dump(1)); // the mod's ping answered after 2 ticks (~100 ms, less when catching up)
        assertNotEquals(42, measured, run.out);
        assertTrue(measured >= 0 && measured < 5000, run.out);
        assertEquals(0, shown(run.dump(2)), run.out);
    }

    private static class_310 joined(Path dir) {
        class_310 mc = new class_310(dir.toFile(), new class_320("Tester", UUID.randomUUID(), ""));
        Worlds.join(mc, "play.example", List.of());
        PingTracker.tick(mc); // a new connection drops any earlier sample
        return mc;
    }

    @Test
    void fallsBackToServerListThenZeroTabEntryThenUnknown() throws Exception {
        class_310 mc = joined(Files.createTempDirectory("cyvonix-ping"));
        UUID me = mc.field_1724.method_5667();
        mc.standin$serverData.field_3758 = 77;
        mc.standin$connection.standin$removePlayer(me);
        assertEquals(77, PingTracker.currentPing(mc));
        mc.standin$connection.standin$addPlayer(new class_640(mc.method_53462(), 0));
        assertEquals(77, PingTracker.currentPing(mc));
        mc.standin$serverData = null;
        assertEquals(0, PingTracker.currentPing(mc));
        mc.standin$connection.standin$removePlayer(me);
        assertEquals(-1, PingTracker.currentPing(mc));
    }

    @Test
    void freshEchoWinsStaleOrFutureForeignEchoIgnoredNewConnectionResets() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-ping");
        class_310 mc = joined(dir);
        long now = class_156.method_658();
        PingTracker.onPong(new class_2923(now - 30));
        assertEquals(30, PingTracker.currentPing(mc), 5);
        PingTracker.onPong(new class_2923(now - 20_000)); // not our request and older than 10 s
        PingTracker.onPong(new class_2923(now + 5_000)); // negative round trip
        assertEquals(30, PingTracker.currentPing(mc), 5);
        joined(dir);
        assertEquals(42, PingTracker.currentPing(class_310.method_1551()));
    }
}
