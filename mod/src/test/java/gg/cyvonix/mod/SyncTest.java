/*
 * Runs one or two live clients against a local sync HTTP server, started by SyncServer on a free
 * port, and scripts them through ClientRun.Live: send queues input lines and dump returns the
 * current state lines. In the first test, Bob and Alice each join a world holding the other under
 * a fixed UUID. Alice equips cosmetics and plays an emote in the wardrobe, and Bob's dumps must
 * show her models, the emote's pose, sound and particles, and her badge in the tab list and chat.
 * An outside edit to Alice's cosmetics.json must then reach Bob. The second test follows one
 * client's status line as the server is absent, started with false, started with true, and
 * restarted. until and the polling loop collect every dump's lines in seen, so events that show in
 * only one dump can still be asserted. Clients and servers are always stopped in finally.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import org.junit.jupiter.api.Test;
import standin.sync.SyncServer;

/** J14, J15, J17, J18, J19, J20 between two clients on the sync stand-in; J19's error paths on one client. */
class SyncTest {
    /**
     * The UUIDs under which each client joins the other; startedAt also queries the emotes of
     * ALICE.
     */
    static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7", BOB = "faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b";

    /**
     * Port 0 lets the OS choose a free port; the socket is closed on return so the server and the
     * clients can bind to or connect to that number.
     */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * Each client gets a fresh temporary game dir, --username followed by any extra arguments such
     * as --accessToken, and the cyvonix.backend property pointing at the local port.
     */
    static ClientRun.Live client(String name, int port, String... args) throws Exception {
        List<String> a = new ArrayList<>(List.of("--username", name));
        a.addAll(List.of(args));
        return ClientRun.start(Files.createTempDirectory("cyvonix-sync"), a, "cyvonix.backend=http://127.0.0.1:" + port);
    }

    /** Dumps until one passes the check (or fails after ms); every dump's lines go to seen. */
    static List<String> until(ClientRun.Live c, long ms, List<String> seen, Predicate<List<String>> ok) throws Exception {
        // d starts empty so the failure message has a dump to print even if the loop never runs,
        // for example when ms is 0.
        List<String> d = List.of();
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            d = c.dump();
            seen.addAll(d);
            // Returns the first passing dump; every dump polled before it, and that dump too, has
            // already been added to seen.
            if (ok.test(d)) return d;
            Thread.sleep(100);
        }
        // fail always throws; its generic return type only lets the call stand as this method's
        // return value.
        return fail("not seen in " + ms + " ms:\n" + String.join("\n", d));
    }

    static Predicate<List<String>> has(String... parts) {
        // Each part must occur in some line, not necessarily the same one: has("a", "b") passes on
        // ["xa", "by"].
        return d -> List.of(parts).stream().allMatch(p -> d.stream().anyMatch(l -> l.contains(p)));
    }

    static boolean posed(List<String> d) {
        // A pose line for Alice whose right arm is not at zero rotation is taken to mean that her
        // emote is playing.
        return d.stream().anyMatch(l -> l.startsWith("model: pose Alice") && !l.contains("right_arm=0.00,0.00,0.00"));
    }

    @Test
    void twoClientsShareLoadoutsEmotesAndBadges() throws Exception {
        int port = freePort();
        // As the status test shows, with false a client reports OFFLINE PROFILE, and with true it
        // reports SYNCED WITH.
        HttpServer server = SyncServer.start(port, true);
        // Alice: offline profile (dev auth). Bob: a 20-character access token (session join).
        ClientRun.Live alice = client("Alice", port), bob = client("Bob", port, "--accessToken", "0123456789abcdefghij");
        List<String> seen = new ArrayList<>();
        try {
            // A join line gives the server, then the name and UUID of the other player, so each
            // client has the other present to render.
            bob.send("join play Alice " + ALICE);
            alice.send("join play Bob " + BOB, "tick 2", "key 344", "tick 2", "click 70 185", "tick 2");
            // Wardrobe: the second card on the Capes, Hats, Wings and Effects tabs, then the Emotes tab.
            for (String tab : new String[]{"175 26", "220 26", "260 26", "300 26"}) {
                // For each tab: click it, hover the card for one tick so the hover is drawn, then
                // click that card.
                alice.send("click " + tab, "tick 2", "mouse 270 80", "tick 1", "click 270 80", "tick 1");
            }
            alice.send("click 345 26", "tick 2", "mouse 370 92");
            // Before any sync, Bob's tab list shows Alice's name with no badge.
            assertTrue(bob.dump().contains("tab: Alice"), "no badge before Alice is known");
            List<String> d = until(bob, 15000, seen, has("model Alice part=cape type=entity_cutout_no_cull "
                    + "texture=cyvonix:textures/cosmetic/capes/cape_lost.png", "hats/hat_tophat.png",
                    "model Alice part=WingModel", "wings/wings_angel.png", "tab: " + BadgeTest.BADGE + "Alice"));
            // Bob just polled: the emote reaches him about 3 s after it started, on the next poll.
            alice.send("click 370 92");
            // Only a sender written exactly as <Alice> may get the badge; <Zed> and the
            // unbracketed Alicea: must stay plain.
            bob.send("chat <Alice> hi", "chat <Zed> hi", "chat Alicea: hi");
            // Taken from the server rather than from the click. The loop compares it with
            // System.currentTimeMillis, which works because server and clients run on the same
            // machine.
            long started = startedAt(port);
            long lastPosed = 0;
            // Polls Bob for 8 s from the emote's start. lastPosed keeps the latest offset,
            // measured when the dump was requested, at which Alice still held a pose.
            while (System.currentTimeMillis() < started + 8000) {
                long sent = System.currentTimeMillis();
                d = bob.dump();
                seen.addAll(d);
                if (posed(d)) lastPosed = sent - started;
                Thread.sleep(100);
            }
            assertTrue(lastPosed > 0, "Dance shown on Alice");
            // The emote ends 6 s after it starts, so a last pose before 6500 ms shows it was not
            // restarted by a later poll; a restart at 3000 ms would keep the pose past that.
            assertTrue(lastPosed < 6500, "Dance ends 6 s after it started, not restarted: " + lastPosed);
            // Checked against seen, since the sound and the sparkles may have shown only in
            // earlier dumps.
            assertTrue(seen.contains("event: sound minecraft:block.note_block.bit 2.0 65.2 0.0 players volume 0.70 pitch 0.71"));
            assertTrue(seen.stream().anyMatch(l -> l.startsWith("event: particle minecraft:end_rod 2.")), "sparkles");
            // d is the last dump of the loop, so the chat lines reflect Bob's final state.
            assertEquals(List.of("chat: " + BadgeTest.BADGE + "<Alice> hi", "chat: <Zed> hi", "chat: Alicea: hi"),
                    d.stream().filter(l -> l.startsWith("chat: ")).toList());
            assertTrue(alice.dump().contains("draw: 24,210 SYNCED WITH CYVON.."));
            assertTrue(alice.dump().contains("tab: " + BadgeTest.BADGE + "Bob"), "Bob logged in by session join");

            // Unequip the cape (None card), then edit the hat in cosmetics.json from outside.
            alice.send("click 175 26", "tick 2", "mouse 185 80", "tick 1", "click 185 80");
            // The test waits for a saved file that has the hat and no cape, so the outside edit
            // starts from the unequipped state and is not overwritten by a later save.
            Path file = alice.gameDir.resolve("config/cyvonix/cosmetics.json");
            // read gives an empty string while the file is missing or unreadable, so the check
            // just fails and polling goes on.
            until(alice, 5000, seen, x -> read(file).contains("hat_tophat") && !read(file).contains("cape_lost"));
            Files.writeString(file, read(file).replace("hat_tophat", "hat_halo"));
            d = until(bob, 10000, seen, has("hats/hat_halo.png"));
            // The cape removed before the edit must still be absent once the hat change arrives.
            assertFalse(d.stream().anyMatch(l -> l.contains("model Alice part=cape")), String.join("\n", d));
        } finally {
            alice.finish();
            bob.finish();
            server.stop(0);
        }
    }

    /** When the server started Alice's emote (asked as another dev-auth user). */
    static long startedAt(int port) throws Exception {
        // Each attempt logs in as a new dev user with a random UUID through POST auth/dev, then
        // fetches ALICE's active emotes with that bearer token. Attempts repeat every 50 ms for up
        // to 5 s.
        HttpClient http = HttpClient.newHttpClient();
        String base = "http://127.0.0.1:" + port + "/v1/";
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            String token = JsonParser.parseString(http.send(HttpRequest.newBuilder(URI.create(base + "auth/dev"))
                    .POST(HttpRequest.BodyPublishers.ofString("{\"uuid\":\"" + UUID.randomUUID() + "\",\"name\":\"T\"}"))
                    .build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject().get("token").getAsString();
            JsonArray active = JsonParser.parseString(http.send(HttpRequest.newBuilder(URI.create(base + "emotes?uuids=" + ALICE))
                    .header("Authorization", "Bearer " + token).build(), HttpResponse.BodyHandlers.ofString()).body())
                    .getAsJsonObject().getAsJsonArray("active");
            // Returns the startedAt of the first active emote as soon as the list is not empty.
            if (!active.isEmpty()) return active.get(0).getAsJsonObject().get("startedAt").getAsLong();
        }
        return fail("emote not sent");
    }

    static String read(Path p) {
        try {
            return Files.readString(p);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    void statusFollowsDownRefusingAndRestartedServers() throws Exception {
        // No server is started yet, so the client's first reachable status must be SYNC
        // UNAVAILABLE.
        int port = freePort();
        // 19 characters: still an offline profile.
        ClientRun.Live carol = client("Carol", port, "--accessToken", "0123456789abcdefghi");
        List<String> seen = new ArrayList<>();
        HttpServer server = null;
        try {
            carol.send("join play Dave 00000000-0000-0000-0000-00000000da7e", "tick 2", "key 344", "tick 2",
                    "click 70 185");
            until(carol, 10000, seen, has("SYNC UNAVAILABLE"));
            // The server is started on the same port the client was configured with, so no client
            // restart is needed.
            server = SyncServer.start(port, false);
            until(carol, 10000, seen, has("OFFLINE PROFILE"));
            server.stop(0);
            server = SyncServer.start(port, true);
            until(carol, 10000, seen, has("SYNCED WITH"));
            // A restarted server knows no token: the poll gets 401, the client logs in again.
            server.stop(0);
            server = SyncServer.start(port, true);
            // After the restart, the status must drop to SYNC UNAVAILABLE before it returns to
            // SYNCED WITH.
            until(carol, 10000, seen, has("SYNC UNAVAILABLE"));
            until(carol, 10000, seen, has("SYNCED WITH"));
        } finally {
            carol.finish();
            // server stays null if the test fails before the first start, so it is only stopped
            // when it exists.
            if (server != null) server.stop(0);
        }
    }
}
