// Stand-in for Minecraft's WorldOptions (class_5285): the options (seed) of a new world; the stand-in world has
// no terrain, so it keeps none.
package net.minecraft;

public class class_5285 {
    public static class_5285 method_64223() {
        return new class_5285();
    }
}
