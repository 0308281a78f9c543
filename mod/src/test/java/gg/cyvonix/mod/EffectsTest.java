/*
 * Checks particle effects from the loadout. The first test runs a client process and reads
 * heart-particle events from its dumps: none in first person, ambient hearts while standing, trail
 * hearts while moving and none once invisible. The second test builds a client in this JVM, joins
 * three remote players and ticks Effects directly to check which of them emit particles.
 */
package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.*;

import gg.cyvonix.mod.cosmetic.Cosmetics;
import gg.cyvonix.mod.cosmetic.Effects;
import gg.cyvonix.mod.cosmetic.Loadout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.standin.Worlds;
import org.junit.jupiter.api.Test;

/** J16: the equipped effect's particles around players. */
class EffectsTest {
    /**
     * Keeps only heart particle events; each starts with the particle id, followed by the
     * position.
     */
    static List<String> hearts(List<String> dump) {
        return dump.stream().filter(l -> l.startsWith("event: particle minecraft:heart ")).toList();
    }

    @Test
    void auraShowsInThirdPersonTrailsAndHidesWhenInvisible() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-fx");
        Files.createDirectories(dir.resolve("config/cyvonix"));
        Files.writeString(dir.resolve("config/cyvonix/cosmetics.json"), "{\"effect\":\"effect_hearts\"}");
        StringBuilder in = new StringBuilder("world\ntick 30\ndump\nkey 294\ntick 30\ndump\n");
        // Ten steps of 0.3 blocks along x with one tick each, so the player is moving when trail
        // hearts are spawned.
        for (int i = 1; i <= 10; i++) in.append("tp ").append(i * 0.3).append(" 64 0 0 0\ntick 1\n");
        // Invisibility with amplifier 0 for 200 ticks; dump 4 comes 42 ticks after it begins.
        in.append("dump\neffect invisibility 0 200\ntick 2\ndump\ntick 40\ndump\nquit\n");
        ClientRun run = ClientRun.run(dir, in.toString());
        assertEquals(List.of(), hearts(run.dump(0)), "first person");
        List<String> around = hearts(run.dump(1));
        assertTrue(around.size() >= 2, run.out);
        // ambient hearts rise from 0.3 above the feet; trail hearts sit at 0.1
        assertTrue(around.stream().noneMatch(l -> l.contains(" 64.1 ")), around.toString());
        assertTrue(hearts(run.dump(2)).stream().anyMatch(l -> l.contains(" 64.1 ")), run.out);
        assertEquals(List.of(), hearts(run.dump(4)), "invisible");
    }

    @Test
    void onlyVisiblePlayersInRangeGetParticles() throws Exception {
        // A client built in this JVM with the name "Me", so no separate process is started.
        class_310 mc = new class_310(Files.createTempDirectory("cyvonix-fx2").toFile(),
                new class_320("Me", UUID.randomUUID(), ""));
        UUID near = UUID.randomUUID(), far = UUID.randomUUID(), hidden = UUID.randomUUID();
        Worlds.join(mc, "server", List.of(Map.entry("Near", near), Map.entry("Hidden", hidden), Map.entry("Far", far)));
        // Far is moved to x 60; Hidden is marked invisible.
        mc.field_1687.method_18470(far).standin$x = 60;
        mc.field_1687.method_18470(hidden).standin$invisible = true;
        Loadout l = new Loadout();
        l.effect = "effect_portal";
        // All three players get the same portal loadout, so any difference comes from range and
        // visibility alone.
        for (UUID id : List.of(near, far, hidden)) Cosmetics.setRemote(id, l);
        for (int i = 0; i < 20; i++) Effects.tick(mc);
        // Token 2 of each drained event is parsed as the particle's x.
        List<Double> xs = Worlds.drainEvents(mc).stream().map(e -> Double.parseDouble(e.split(" ")[2])).toList();
        assertTrue(xs.size() >= 20, xs.toString());
        // At least 20 particles over 20 ticks, none of them out near x 60 where Far stands.
        assertTrue(xs.stream().allMatch(x -> x > 1 && x < 3), xs.toString());
    }
}
