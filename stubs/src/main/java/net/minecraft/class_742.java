// Stand-in for Minecraft's AbstractClientPlayer (class_742): a player entity in the client level.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 implements class_11901 {
    protected class_742(class_638 level, GameProfile profile) {
        super(level, profile);
    }
}
