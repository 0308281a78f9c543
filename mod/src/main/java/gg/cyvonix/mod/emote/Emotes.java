package gg.cyvonix.mod.emote;

import gg.cyvonix.mod.cosmetic.Sync;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_591;
import net.minecraft.class_630;

/**
 * Runtime emote state: who's playing what, and the pose mix.
 */
@Environment(EnvType.CLIENT)
public final class Emotes {

    /** Seconds over which an emote eases in at its start and out at its end. */
    private static final float BLEND = 0.25f;

    /**
     * One entry per UUID, so starting an emote replaces whatever that id was playing.
     */
    private static final Map<UUID, Playing> ACTIVE = new ConcurrentHashMap<>();

    @Environment(EnvType.CLIENT)
    public record Playing(Emote emote, long startMillis) {}

    private Emotes() {}

    public static void playLocal(Emote e) {
        class_310 mc = class_310.method_1551();
        // Without field_1724 the emote is keyed by the method_1548 id, and it is not sent through
        // Sync.
        UUID id = mc.field_1724 != null ? mc.field_1724.method_5667() : mc.method_1548().method_44717();
        ACTIVE.put(id, new Playing(e, System.currentTimeMillis()));
        if (mc.field_1724 != null) Sync.sendEmote(e);
    }

    /** From a peer — a different start replaces the current one. */
    public static void playRemote(UUID id, Emote e, long startMillis) {
        Playing cur = ACTIVE.get(id);
        // A repeat with the same start is ignored, so resent messages don't restart the emote. A
        // different emote with the same start is ignored too.
        if (cur == null || cur.startMillis() != startMillis) {
            ACTIVE.put(id, new Playing(e, startMillis));
        }
    }

    public static void stop(UUID id) {
        ACTIVE.remove(id);
    }

    public static boolean isPlaying(UUID id) {
        return ACTIVE.containsKey(id);
    }

    /** End finished emotes (each emote's own duration) and tick emote sounds. */
    public static void tick(class_310 mc) {
        long now = System.currentTimeMillis();
        // Compares elapsed seconds with duration. Started 1500 ms ago with duration 1.2 gives 1.5
        // > 1.2, so the entry is removed.
        ACTIVE.entrySet().removeIf(en -> (now - en.getValue().startMillis()) / 1000f
                > en.getValue().emote().duration);
        EmoteSounds.tick(mc, ACTIVE);
    }

    /**
     * Mix the emote pose onto a model player.
     *
     * @param walking whether the player is walking — legs are only driven
     *                while standing still
     */
    public static void apply(class_591 model, UUID id, float ageInTicks, boolean walking) {
        Playing p = ACTIVE.get(id);
        if (p == null) return;
        float t = (System.currentTimeMillis() - p.startMillis()) / 1000f;
        float dur = p.emote().duration;
        // A start later than the local clock gives t < 0, and the model is left untouched until
        // that time.
        if (t < 0 || t > dur) return;

        // Ease in over the emote's first 0.25s and back to the rest pose over
        // its last.
        float blend = Math.min(1f, Math.min(t / BLEND, (dur - t) / BLEND));
        // Example: t = 0.1 gives 0.4, which eases to 0.352. Emotes shorter than 0.5 s never reach
        // full weight.
        blend = blend * blend * (3f - 2f * blend); // smoothstep

        Emote.Pose pose = new Emote.Pose();
        p.emote().pose(pose, t);

        class_630[] parts = {model.field_3398, model.field_3391, model.field_3401, model.field_27433,
                model.field_3392, model.field_3397};
        for (int i = 0; i < parts.length; i++) {
            // This relies on the legs being the last two array entries.
            if (walking && i >= 4) break; // don't animate walking players' legs
            // pose.v holds three floats per part, in the same order as parts.
            mix(parts[i], pose.v[i * 3], pose.v[i * 3 + 1], pose.v[i * 3 + 2], blend);
        }
    }

    private static void mix(class_630 part, float x, float y, float z, float k) {
        // NaN leaves that axis untouched.
        if (!Float.isNaN(x)) part.field_3654 += (x - part.field_3654) * k;
        if (!Float.isNaN(y)) part.field_3675 += (y - part.field_3675) * k;
        if (!Float.isNaN(z)) part.field_3674 += (z - part.field_3674) * k;
    }
}
