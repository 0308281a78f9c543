/*
 * Pausable global stopwatch. startedAt is -1 while paused and otherwise holds the wall-clock start
 * of the current run, while accumulated sums all finished runs. Pausing folds the live run into
 * accumulated, and elapsedMillis adds the live run on top.
 */
package gg.cyvonix.mod.feature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Single stopwatch backing the stopwatch HUD element.
 */
@Environment(EnvType.CLIENT)
public final class Stopwatch {

    private static long startedAt = -1;
    private static long accumulated = 0;

    private Stopwatch() {}

    public static void toggle() {
        if (startedAt >= 0) {
            // For example, a run started 1,500 ms ago adds 1,500 to accumulated before the
            // sentinel is restored.
            accumulated += System.currentTimeMillis() - startedAt;
            startedAt = -1;
        } else {
            startedAt = System.currentTimeMillis();
        }
    }

    public static void reset() {
        startedAt = -1;
        accumulated = 0;
    }

    public static boolean isRunning() {
        return startedAt >= 0;
    }

    public static boolean hasValue() {
        return isRunning() || accumulated > 0;
    }

    public static long elapsedMillis() {
        return accumulated + (startedAt >= 0 ? System.currentTimeMillis() - startedAt : 0);
    }
}
