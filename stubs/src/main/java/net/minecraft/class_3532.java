// Stand-in for Minecraft's Mth (class_3532): the float maths helpers the mod uses.
package net.minecraft;

public class class_3532 {
    private class_3532() {
    }

    public static float method_15374(float a) {
        return (float) Math.sin(a);
    }

    public static float method_15362(float a) {
        return (float) Math.cos(a);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
