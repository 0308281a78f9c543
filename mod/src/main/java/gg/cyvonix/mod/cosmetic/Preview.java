package gg.cyvonix.mod.cosmetic;

import com.mojang.authlib.GameProfile;

import gg.cyvonix.mod.compat.Gfx;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_1068;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_8685;
import net.minecraft.class_897;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws the player with a given loadout. In a world the live player's render state is reused;
 * outside one a standing dummy state is built.
 */
@Environment(EnvType.CLIENT)
public final class Preview {
    /** Our own account's skin, looked up once. */
    private static CompletableFuture<Optional<class_8685>> skinLookup;

    private Preview() {
    }

    /**
     * @param yaw      extra body yaw in degrees
     * @param pitch    camera pitch in degrees (0 = straight-on)
     * @param zoom     size multiplier
     * @param focusY   height to center the view on
     * @param override loadout to render with a frozen pose; null renders the player as they are
     */
    public static void draw(class_332 g, int x1, int y1, int x2, int y2,
                            float yaw, float pitch, float zoom, float focusY,
                            Loadout override, float partialTick) {
        class_10055 state = baseState(partialTick);
        if (state == null) {
            return;
        }
        AvatarStateExt ext = (AvatarStateExt) state;
        state.field_61820 = 0xF000F0; // fullbright
        state.field_61823.clear();
        state.field_61821 = 0;
        state.field_53337 = null;
        state.field_53333 = false;
        state.field_53446 = 180.0F + yaw;
        state.field_53447 = 0.0F;
        state.field_53448 = 0.0F;

        // With no override, the player's own uuid, motion and capes are left as they are.
        if (override != null) {
            // Dummy: freeze the pose, wear exactly the loadout shown.
            ext.cyvonix$setOverride(override);
            ext.cyvonix$setUuid(null);
            ext.cyvonix$setMotion(false, false);
            state.field_53451 = 0.0F;
            state.field_53410 = false;
            Capes.apply(state, override, true);
        }

        // Render size scales with the box height and the zoom.
        float size = (y2 - y1) / 2.2F * zoom;

        // 180° roll around Z, then the camera pitch around X.
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
        // Degrees to radians: pitch 30 gives about 0.524.
        Quaternionf camera = new Quaternionf().rotateX(pitch * (float) (Math.PI / 180.0));
        // The roll is applied before the camera pitch. Quaternion products do not commute, so
        // swapping the order changes the view.
        rotation.mul(camera);

        Gfx.entity(g, state, size, new Vector3f(0.0F, focusY, 0.0F), rotation, camera, x1, y1, x2, y2);
    }

    /**
     * The base render state: the live entity's own state when a player exists, otherwise a
     * standing dummy with our own skin.
     */
    private static class_10055 baseState(float partialTick) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            class_897<? super class_746, ?> r = mc.method_1561().method_3953(mc.field_1724);
            class_10017 es = r.method_62425(mc.field_1724, partialTick);
            // A renderer state of another type yields null, and draw() then renders nothing.
            return es instanceof class_10055 s ? s : null;
        }

        // No player entity: build a standing dummy state by hand.
        class_10055 dummy = new class_10055();
        dummy.field_53520 = titleSkin(mc);
        dummy.field_53543 = true;
        dummy.field_53544 = true;
        dummy.field_53545 = true;
        dummy.field_53546 = true;
        dummy.field_53530 = true;
        dummy.field_53531 = true;
        dummy.field_53329 = 0.6F;
        dummy.field_53330 = 1.8F;
        dummy.field_53331 = 1.62F;
        dummy.field_53453 = 1.0F;
        // Wall-clock milliseconds / 50 gives 20 units per second, wrapping every hour (0 to
        // 72,000). This drives the hat and wing animation without an entity.
        dummy.field_53328 = (System.currentTimeMillis() % 3_600_000L) / 50.0F;
        AvatarStateExt ext = (AvatarStateExt) dummy;
        // The session profile id makes Cosmetics.of() return the local loadout for this dummy.
        ext.cyvonix$setUuid(mc.method_1548().method_44717());
        Capes.apply(dummy, Cosmetics.local(), false);
        return dummy;
    }

    /**
     * Our own skin, with the default skin for our profile id until the async lookup resolves or if
     * it fails.
     */
    private static class_8685 titleSkin(class_310 mc) {
        GameProfile profile = mc.method_53462();
        // Started once and cached. A failed lookup is never retried, so the fallback then stays.
        if (skinLookup == null) {
            try {
                skinLookup = mc.method_1582().method_52863(profile);
            } catch (RuntimeException e) {
                // A synchronous failure becomes an empty result, which means the default skin.
                skinLookup = CompletableFuture.completedFuture(Optional.empty());
            }
        }
        // Derived from the profile id, so the same default is used on every frame until the lookup
        // resolves.
        class_8685 fallback = class_1068.method_4648(profile.id());
        if (!skinLookup.isDone() || skinLookup.isCompletedExceptionally()) {
            return fallback;
        }
        // The lookup is done here, so getNow never falls back to its own default.
        return skinLookup.getNow(Optional.empty()).orElse(fallback);
    }
}
