// Stand-in for Minecraft's Avatar (class_11890): the common base of players and mannequins.
package net.minecraft;

import java.util.UUID;

public abstract class class_11890 extends class_1309 {
    protected class_11890(class_638 level, UUID uuid) {
        super(level, uuid);
    }
}
