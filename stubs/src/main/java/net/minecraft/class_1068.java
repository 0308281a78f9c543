// Stand-in for Minecraft's DefaultPlayerSkin (class_1068): the skin used when a player has none of their own.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
    private static final class_8685 STEVE = new class_8685(new class_12079.class_10726(
            class_2960.method_60656("entity/player/wide/steve"),
            class_2960.method_60656("textures/entity/player/wide/steve.png")), null, null, class_7920.WIDE, true);

    private class_1068() {
    }

    /** The stand-in ships one default skin, so every profile id gets it. */
    public static class_8685 method_4648(UUID profileId) {
        return STEVE;
    }
}
