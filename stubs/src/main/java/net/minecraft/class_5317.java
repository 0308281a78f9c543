// Stand-in for Minecraft's WorldPresets (class_5317): the flat test-world dimensions.
package net.minecraft;

public class class_5317 {
    public static class_7723 method_64225(class_7225.class_7874 registries) {
        return new class_7723("minecraft:flat");
    }
}
