// Stand-in for Minecraft's LevelSettings (class_1940): what a new world is created with (the stand-in world
// does not vary with it).
package net.minecraft;

public final class class_1940 {
    public class_1940(String name, class_1934 gameType, boolean hardcore, class_1267 difficulty, boolean allowCommands,
                      class_1928 gameRules, class_7712 dataConfiguration) {
    }
}
