// Stand-in for Minecraft's ClientLevel (class_638): the players in the world, its random source, and the
// particles and sounds spawned in it (recorded, one line each, until drained).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class class_638 {
    private final List<class_742> players = new ArrayList<>();
    /**
     * Seeded with a fixed 0, so the sequence is the same every run, unlike the game's level
     * random.
     */
    private final class_5819 random = class_5819.standin$create(0L);
    private final List<String> events = new ArrayList<>();

    public List<class_742> method_18456() {
        return Collections.unmodifiableList(players);
    }

    public class_1657 method_18470(UUID id) {
        for (class_742 p : players) if (p.method_5667().equals(id)) return p;
        return null;
    }

    public class_5819 method_8409() {
        return random;
    }

    /**
     * Records a line instead of spawning a particle; the velocity arguments are ignored.
     */
    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        events.add(String.format(Locale.ROOT, "particle %s %.1f %.1f %.1f", particle.standin$id(), r(x), r(y), r(z)));
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch,
                            boolean distanceDelay) {
        events.add(String.format(Locale.ROOT, "sound %s %.1f %.1f %.1f %s volume %.2f pitch %.2f",
                sound.standin$location(), r(x), r(y), r(z), source.standin$id, volume, pitch));
    }

    private static double r(double v) {
        return Math.round(v * 10) / 10.0; // one decimal, never "-0.0"
    }

    public void standin$addPlayer(class_742 player) {
        players.add(player);
    }

    public void standin$removePlayer(UUID id) {
        players.removeIf(p -> p.method_5667().equals(id));
    }

    public List<String> standin$drainEvents() {
        List<String> out = new ArrayList<>(events);
        events.clear();
        return out;
    }
}
