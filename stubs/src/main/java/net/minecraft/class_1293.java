// Stand-in for Minecraft's MobEffectInstance (class_1293): an active effect, its amplifier and the ticks left
// (-1 = infinite).
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() {
        return effect;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_48559() {
        return duration == -1;
    }

    public int method_5584() {
        return duration;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean standin$tick() {
        if (method_48559()) return true;
        return --duration > 0;
    }
}
