// Stand-in for Minecraft's RandomSource (class_5819), backed by java.util.Random.
package net.minecraft;

import java.util.Random;

/**
 * Has only nextDouble and nextInt here, unlike Minecraft's RandomSource, which also has nextFloat,
 * nextLong and more.
 */
public interface class_5819 {
    double method_43058();

    int method_43048(int bound);

    static class_5819 standin$create(long seed) {
        Random r = new Random(seed);
        return new class_5819() {
            public double method_43058() {
                return r.nextDouble();
            }

            public int method_43048(int bound) {
                return r.nextInt(bound);
            }
        };
    }
}
