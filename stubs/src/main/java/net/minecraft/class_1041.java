// Stand-in for Minecraft's Window (class_1041): an 854x480 window at GUI scale 2 (427x240 GUI pixels), its
// title and the physical state of the keyboard keys. --width / --height give another size, at the automatic
// GUI scale (the largest that leaves at least 320x240 GUI pixels).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_1041 {
    public static int standin$width = 854, standin$height = 480;
    private final int scale = autoScale(standin$width, standin$height);
    public final int standin$guiWidth = (standin$width + scale - 1) / scale;
    public final int standin$guiHeight = (standin$height + scale - 1) / scale;
    public String standin$title = "";
    private final Set<Integer> keysDown = new HashSet<>();

    private static int autoScale(int w, int h) {
        int s = 1;
        while (w / (s + 1) >= 320 && h / (s + 1) >= 240) s++;
        return s;
    }

    public double method_4495() {
        return scale;
    }

    public boolean standin$isKeyDown(int glfw) {
        return keysDown.contains(glfw);
    }

    public void standin$setKeyDown(int glfw, boolean down) {
        if (down) keysDown.add(glfw);
        else keysDown.remove(glfw);
    }
}
