// Stand-in for Minecraft's TextureAtlasSprite (class_1058); the mod only passes null where one is taken.
package net.minecraft;

public class class_1058 {
    private class_1058() {
    }
}
