// Host session service (what class_7497.comp_837 returns): there is no sign-in service here, so every
// joinServer is accepted.
package net.minecraft.standin;

import com.mojang.authlib.minecraft.MinecraftSessionService;
import java.util.UUID;

public final class SessionService implements MinecraftSessionService {
    @Override
    public void joinServer(UUID profileId, String authenticationToken, String serverId) {
    }
}
