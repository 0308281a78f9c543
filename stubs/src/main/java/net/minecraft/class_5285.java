// Stand-in for Minecraft's WorldOptions (class_5285): the world seed.
package net.minecraft;

import java.util.Random;

public class class_5285 {
    public final long standin$seed;

    public class_5285(long seed) {
        this.standin$seed = seed;
    }

    public static class_5285 method_64223() {
        return new class_5285(new Random().nextLong());
    }
}
