package gg.cyvonix.mod.cosmetic;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Per-avatar-render extension: which player's cosmetics to show and whether the player is airborne /
 * sprinting.
 */
@Environment(EnvType.CLIENT)
public interface AvatarStateExt {

    UUID cyvonix$uuid();

    void cyvonix$setUuid(UUID uuid);

    /** Non-null = show this loadout instead of the player's own. */
    Loadout cyvonix$override();

    void cyvonix$setOverride(Loadout loadout);

    boolean cyvonix$airborne();

    boolean cyvonix$sprinting();

    /**
     * Both flags are set together in one call.
     */
    void cyvonix$setMotion(boolean airborne, boolean sprinting);

    /** Effective loadout for this frame: explicit override, else the player's own by UUID. */
    default Loadout cyvonix$loadout() {
        // A non-null override wins even for the local player. Setting it back to null returns to
        // the UUID lookup.
        Loadout o = cyvonix$override();
        return o != null ? o : Cosmetics.of(cyvonix$uuid());
    }
}
