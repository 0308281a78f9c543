// Stand-in for Minecraft's Player (class_1657): an avatar with a game profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_11890 {
    private final GameProfile profile;

    protected class_1657(class_638 level, GameProfile profile) {
        super(level, profile.id());
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }
}
