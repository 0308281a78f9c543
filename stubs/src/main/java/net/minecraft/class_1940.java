// Stand-in for Minecraft's LevelSettings (class_1940): what a new world is created with.
package net.minecraft;

public final class class_1940 {
    public final String standin$name;
    public final class_1934 standin$gameType;
    public final boolean standin$hardcore;
    public final class_1267 standin$difficulty;
    public final boolean standin$allowCommands;
    public final class_1928 standin$gameRules;
    public final class_7712 standin$dataConfiguration;

    public class_1940(String name, class_1934 gameType, boolean hardcore, class_1267 difficulty, boolean allowCommands,
                      class_1928 gameRules, class_7712 dataConfiguration) {
        this.standin$name = name;
        this.standin$gameType = gameType;
        this.standin$hardcore = hardcore;
        this.standin$difficulty = difficulty;
        this.standin$allowCommands = allowCommands;
        this.standin$gameRules = gameRules;
        this.standin$dataConfiguration = dataConfiguration;
    }
}
