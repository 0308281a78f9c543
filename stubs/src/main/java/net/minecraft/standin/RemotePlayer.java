// Stand-in for Minecraft's RemotePlayer: another player on the server, seen by this client.
package net.minecraft.standin;

import com.mojang.authlib.GameProfile;
import net.minecraft.class_638;
import net.minecraft.class_742;

public class RemotePlayer extends class_742 {
    public RemotePlayer(class_638 level, GameProfile profile) {
        super(level, profile);
    }
}
