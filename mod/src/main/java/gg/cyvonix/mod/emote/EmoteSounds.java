/*
 * Plays emote sounds for each performer in the active map on each tick call, from a table keyed by
 * emote id that gives a vanilla sound name, pitch, repeat gap in milliseconds and volume. tick
 * clears LAST when mc.field_1687 is null and drops LAST entries for performers no longer active.
 * For each performer it then plays the custom sound event once per emote start, or else the table
 * cue, repeating it at its gap and cycling fast note block cues through TUNE. LAST, STEP and
 * CUSTOM are static and shared across all calls.
 */
package gg.cyvonix.mod.emote;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/**
 * Plays a sound cue at each player performing an emote. By default each cue is
 * a vanilla sound at a pitch/cadence set per emote; if the loaded resources
 * contain {@code cyvonix:sounds/emote/<id>.ogg}, the {@code cyvonix:emote.<id>}
 * sound event is played instead.
 */
@Environment(EnvType.CLIENT)
final class EmoteSounds {
    /**
     * every is the minimum gap in milliseconds between repeats; 0 means the cue plays once per
     * emote start.
     */
    @Environment(EnvType.CLIENT)
    private record Cue(String sound, float pitch, int every, float volume) {
    }

    private static final Map<String, Cue> CUES = new HashMap<>();

    private EmoteSounds() {
    }

    private static void cue(String emote, String sound, float pitch, int every, float volume) {
        CUES.put(emote, new Cue(sound, pitch, every, volume));
    }

    // Note block pitch multipliers, cycled through on each repeated beat.
    private static final float[] TUNE = {0.71f, 0.84f, 0.94f, 1.06f, 1.26f, 1.06f, 0.94f, 1.12f};

    /** Last play time per performer, to throttle timed emotes. */
    private static final Map<UUID, Long> LAST = new HashMap<>();
    /** Position in TUNE per performer for note block cues. */
    private static final Map<UUID, Integer> STEP = new HashMap<>();
    /** Per-emote cache: do the loaded resources ship an ogg for this emote? */
    private static final Map<String, Boolean> CUSTOM = new HashMap<>();

    static {
        cue("wave", "entity.villager.ambient", 1.25f, 0, 0.7f);
        cue("clap", "block.wooden_button.click_on", 1.6f, 450, 0.9f);
        cue("cheer", "entity.player.levelup", 1.1f, 0, 0.6f);
        cue("salute", "block.note_block.bell", 1.0f, 0, 0.8f);
        cue("point", "entity.experience_orb.pickup", 0.8f, 0, 0.6f);
        cue("dab", "entity.firework_rocket.blast", 1.2f, 0, 0.7f);
        cue("bow", "entity.player.levelup", 0.6f, 0, 0.5f);
        cue("dance", "block.note_block.bit", 1.0f, 300, 0.7f);
        cue("facepalm", "entity.villager.no", 0.9f, 0, 0.9f);
        cue("shrug", "entity.villager.trade", 1.1f, 0, 0.8f);
        cue("flex", "entity.iron_golem.repair", 1.3f, 0, 0.7f);
        cue("zombie", "entity.zombie.ambient", 1.0f, 1500, 0.7f);
        cue("think", "entity.villager.ambient", 0.8f, 0, 0.7f);
        cue("hype", "entity.player.levelup", 1.4f, 1300, 0.5f);
        cue("tpose", "block.anvil.land", 1.7f, 0, 0.4f);
        cue("loser", "entity.villager.no", 0.75f, 0, 0.9f);
        cue("laugh", "entity.witch.celebrate", 1.15f, 1100, 0.9f);
        cue("cry", "entity.ghast.ambient", 1.5f, 1400, 0.5f);
        cue("rage", "entity.ravager.roar", 1.4f, 0, 0.6f);
        cue("comeatme", "entity.pillager.celebrate", 1.0f, 0, 0.8f);
        cue("floss", "block.note_block.pling", 1.0f, 300, 0.6f);
        cue("griddy", "block.note_block.chime", 1.0f, 300, 0.6f);
        cue("sleep", "entity.fox.sleep", 1.0f, 1800, 0.8f);
        cue("chicken", "entity.chicken.ambient", 1.0f, 900, 0.9f);
        cue("headbang", "block.note_block.basedrum", 1.0f, 450, 0.9f);
        cue("yawn", "entity.player.burp", 0.9f, 0, 0.9f);
        cue("shoo", "entity.cat.hiss", 1.0f, 0, 0.8f);
        cue("disco", "block.note_block.bit", 1.0f, 350, 0.7f);
        cue("sneaky", "entity.cat.ambient", 0.9f, 0, 0.7f);
    }

    /**
     * The resource check runs at most once per emote id; its answer is kept in CUSTOM for later
     * calls.
     */
    private static boolean hasCustom(class_310 mc, String emote) {
        return CUSTOM.computeIfAbsent(emote, e -> mc.method_1478()
                .method_14486(class_2960.method_60655("cyvonix", "sounds/emote/" + e + ".ogg")).isPresent());
    }

    static void tick(class_310 mc, Map<UUID, Emotes.Playing> active) {
        if (mc.field_1687 == null) {
            LAST.clear();
            return;
        }
        long now = System.currentTimeMillis();
        // Dropping a stopped performer means the next emote they start plays at once, since a
        // missing entry counts as first.
        LAST.keySet().removeIf(id -> !active.containsKey(id));

        for (var en : active.entrySet()) {
            String emoteId = en.getValue().emote().id;
            UUID id = en.getKey();
            if (hasCustom(mc, emoteId)) {
                // Custom override: play the `emote.<id>` sound event once per
                // emote start for this performer.
                if (!LAST.containsKey(id) || LAST.get(id) < en.getValue().startMillis()) {
                    class_1657 p = mc.field_1687.method_18470(id);
                    // If the player lookup returns null, LAST is not written, so the sound is
                    // tried again on the next tick.
                    if (p != null) {
                        LAST.put(id, now);
                        class_3414 ev = class_3414.method_47908(class_2960.method_60655("cyvonix", "emote." + emoteId));
                        mc.field_1687.method_8486(p.method_23317(), p.method_23318() + 1.2, p.method_23321(), ev,
                                class_3419.field_15248, 0.9f, 1.0f, false);
                    }
                }
                continue;
            }
            Cue c = CUES.get(emoteId);
            if (c == null) continue;
            Long last = LAST.get(id);
            // An entry older than the current start belongs to an earlier emote, so a restarted
            // emote counts as first and resets the note step.
            boolean first = last == null || last < en.getValue().startMillis();
            // clap, with every 450, plays at its start and again on the first tick at least 450
            // after the last play; an every of 0 never repeats.
            if (!first && (c.every() <= 0 || now - last < c.every())) continue;

            class_1657 p = mc.field_1687.method_18470(id);
            if (p == null) continue;
            // LAST is written before the registry lookup, so a sound name the registry lacks is
            // still throttled as if it had played.
            LAST.put(id, now);

            float pitch = c.pitch();
            // Fast-repeating note block cues cycle through TUNE;
            // other sounds keep their fixed pitch.
            if (c.sound().startsWith("block.note_block") && c.every() > 0 && c.every() < 500) {
                // For dance, every 300: the first play uses step 0 and pitch 0.71, the next 0.84,
                // and step 8 wraps back to TUNE[0].
                int step = first ? 0 : STEP.getOrDefault(id, 0) + 1;
                STEP.put(id, step);
                pitch = TUNE[step % TUNE.length];
            }
            final float fp = pitch;
            class_7923.field_41172.method_17966(class_2960.method_60656(c.sound())).ifPresent(ev ->
                    mc.field_1687.method_8486(p.method_23317(), p.method_23318() + 1.2, p.method_23321(), ev,
                            class_3419.field_15248, c.volume(), fp, false));
        }
    }
}
