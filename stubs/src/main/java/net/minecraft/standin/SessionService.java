// Host session service (what class_7497.comp_837 returns): there is no sign-in service here, so every
// joinServer is accepted; the calls are counted and the last server id kept for tests.
package net.minecraft.standin;

import com.mojang.authlib.minecraft.MinecraftSessionService;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionService implements MinecraftSessionService {
    public static final AtomicInteger joins = new AtomicInteger();
    public static volatile String lastServerId;

    @Override
    public void joinServer(UUID profileId, String authenticationToken, String serverId) {
        lastServerId = serverId;
        joins.incrementAndGet();
    }
}
