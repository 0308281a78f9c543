package gg.cyvonix.mod.hud;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Counts attack (left) and use (right) clicks over a sliding one-second
 * window for the CPS HUD and the keystrokes element.
 *
 * <p>Clicks are recorded from {@code KeyMappingMixin}; each query drops the
 * clicks that have left the window before counting.
 */
@Environment(EnvType.CLIENT)
public final class CpsTracker {
    /** A click older than this no longer counts. */
    private static final long WINDOW_MS = 1000L;

    /** Click times in ms, oldest first. */
    private static final Deque<Long> LEFT = new ArrayDeque<>();
    private static final Deque<Long> RIGHT = new ArrayDeque<>();

    private CpsTracker() {}

    public static void left() {
        record(LEFT);
    }

    public static void right() {
        record(RIGHT);
    }

    /** Left clicks in the last second. */
    public static int leftCps() {
        return count(LEFT);
    }

    /** Right clicks in the last second. */
    public static int rightCps() {
        return count(RIGHT);
    }

    private static synchronized void record(Deque<Long> clicks) {
        long now = now();
        clicks.addLast(now);
        prune(clicks, now);
    }

    private static synchronized int count(Deque<Long> clicks) {
        prune(clicks, now());
        return clicks.size();
    }

    private static void prune(Deque<Long> clicks, long now) {
        while (!clicks.isEmpty() && now - clicks.peekFirst() > WINDOW_MS) clicks.pollFirst();
    }

    /** Monotonic, so a wall-clock change cannot keep or drop clicks. */
    private static long now() {
        return System.nanoTime() / 1_000_000L;
    }
}
