// Stand-in for Minecraft's Renderable (class_4068): something a screen draws each frame.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 g, int mouseX, int mouseY, float partialTick);
}
