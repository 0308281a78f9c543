// Stand-in for Minecraft's Window (class_1041): an 854x480 window at GUI scale 2 (427x240 GUI pixels), its
// title and the physical state of the keyboard keys.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_1041 {
    public final int standin$guiWidth = 427;
    public final int standin$guiHeight = 240;
    public String standin$title = "";
    private final Set<Integer> keysDown = new HashSet<>();

    public double method_4495() {
        return 2.0;
    }

    public boolean standin$isKeyDown(int glfw) {
        return keysDown.contains(glfw);
    }

    public void standin$setKeyDown(int glfw, boolean down) {
        if (down) keysDown.add(glfw);
        else keysDown.remove(glfw);
    }
}
