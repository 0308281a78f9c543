// Stand-in for Minecraft's SkinManager (class_1071): there is no skin service here, so lookups find no skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class class_1071 {
    public CompletableFuture<Optional<class_8685>> method_52863(GameProfile profile) {
        return CompletableFuture.completedFuture(Optional.empty());
    }
}
