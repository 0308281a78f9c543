package gg.cyvonix.mod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import gg.cyvonix.mod.CyvoNixMod;
import gg.cyvonix.mod.hud.HudManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * JSON persistence for {@link FeatureSettings} and per-profile {@link HudProfile} HUD layouts under
 * {@code config/cyvonix/} (profiles/<name>.json). Saves go through a temp file + move.
 */
@Environment(EnvType.CLIENT)
public final class ConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * This is replaced as a whole on load, so callers should re-read features() rather than keep
     * an old reference.
     */
    private static FeatureSettings features = new FeatureSettings();

    private ConfigManager() {}

    public static Path dir() {
        return FabricLoader.getInstance().getConfigDir().resolve("cyvonix");
    }

    private static Path profilesDir() {
        return dir().resolve("profiles");
    }

    public static FeatureSettings features() {
        return features;
    }

    // --------------------------------------------------------------
    // Load / save
    // --------------------------------------------------------------

    public static void load() {
        Path f = dir().resolve("settings.json");
        try {
            Files.createDirectories(profilesDir());
            if (Files.exists(f)) {
                FeatureSettings s = GSON.fromJson(Files.readString(f, StandardCharsets.UTF_8), FeatureSettings.class);
                // Gson returns null for an empty file, and then the current settings are kept.
                if (s != null) features = s;
            }
        } catch (Exception e) {
            CyvoNixMod.LOG.warn("Could not read CyvoNix settings, using defaults", e);
            // Any read or parse failure falls back to a fresh default object rather than a partly
            // filled one; the unread file is kept aside so the save below does not overwrite it.
            features = new FeatureSettings();
            keepAside(f);
        }
        // This runs on both paths, so values loaded from disk are clamped before anything reads
        // them.
        features.sanitize();
        // loadProfile ends with save(), so every load also writes both files back.
        loadProfile(features.activeProfile);
    }

    /** Loads a profile's HUD layout into live {@link HudManager} elements (resets to defaults first). */
    public static void loadProfile(String name) {
        String safe = safeName(name);
        Path f = profilesDir().resolve(safe + ".json");
        // Reset before reading, so elements the file doesn't mention end at their defaults instead
        // of keeping the previous profile's values.
        HudManager.resetToDefaults();
        if (Files.exists(f)) {
            try {
                HudProfile p = GSON.fromJson(Files.readString(f, StandardCharsets.UTF_8), HudProfile.class);
                if (p != null && p.elements != null) {
                    p.applyTo(HudManager.elements());
                }
            } catch (Exception e) {
                CyvoNixMod.LOG.warn("Could not read HUD profile {}, using defaults", safe, e);
                keepAside(f);
            }
        }
        // The stored name is the sanitized one, so "My/Profile!" becomes "MyProfile" from here on.
        features.activeProfile = safe;
        save();
    }

    public static void save() {
        try {
            Files.createDirectories(profilesDir());
            // Settings are written before the profile. If the first write throws, the profile file
            // is not written.
            write(dir().resolve("settings.json"), GSON.toJson(features));
            write(profilesDir().resolve(safeName(features.activeProfile) + ".json"),
                    GSON.toJson(HudProfile.capture(HudManager.elements())));
        } catch (IOException e) {
            CyvoNixMod.LOG.error("Could not save CyvoNix config", e);
        }
    }

    // --------------------------------------------------------------
    // Profiles
    // --------------------------------------------------------------

    /** All profile names on disk, always including the active one. */
    public static List<String> profiles() {
        List<String> out = new ArrayList<>();
        try (Stream<Path> s = Files.list(profilesDir())) {
            // Names taken from disk are not passed through safeName here.
            s.filter(p -> p.getFileName().toString().endsWith(".json"))
                    .forEach(p -> out.add(p.getFileName().toString().replaceFirst("\\.json$", "")));
        } catch (IOException ignored) {}
        // This keeps the active profile in the list even before its file has been written.
        if (!out.contains(features.activeProfile)) out.add(features.activeProfile);
        out.sort(String.CASE_INSENSITIVE_ORDER);
        return out;
    }

    /** Creates a new profile seeded with the current layout, and switches to it. */
    public static String createProfile() {
        save(); // persist current layout under the current profile first
        List<String> existing = profiles();
        // The search starts at count + 1, so with 2 profiles it tries "Profile 3" first and counts
        // up until the name is unused.
        int n = existing.size() + 1;
        String name = "Profile " + n;
        while (existing.contains(name)) name = "Profile " + (++n);
        features.activeProfile = name;
        save(); // writes a new file holding the current layout
        return name;
    }

    public static void deleteActiveProfile() {
        List<String> all = profiles();
        // With a single profile nothing is deleted and the active profile stays.
        if (all.size() <= 1) return; // keep at least one
        try {
            Files.deleteIfExists(profilesDir().resolve(safeName(features.activeProfile) + ".json"));
        } catch (IOException e) {
            CyvoNixMod.LOG.warn("Could not delete profile", e);
        }
        // The active name is removed first, so get(0) is the first remaining name in
        // case-insensitive order.
        all.remove(features.activeProfile);
        loadProfile(all.get(0));
    }

    /** Advances to the next profile in the sorted list, wrapping around. */
    public static void nextProfile() {
        save();
        List<String> all = profiles();
        // The active name is always in the list, so i is never -1. The modulo wraps from the last
        // entry to 0, for example index 2 of 3 goes to 0.
        int i = all.indexOf(features.activeProfile);
        loadProfile(all.get((i + 1) % all.size()));
    }

    // --------------------------------------------------------------
    // Helpers
    // --------------------------------------------------------------

    static String safeName(String name) {
        // Only letters, digits, space, '_' and '-' survive, then the result is trimmed. An empty
        // result becomes "Default", and the name is cut to 32 chars. For example "../x?" becomes
        // "x".
        String s = name == null ? "" : name.replaceAll("[^A-Za-z0-9 _-]", "").trim();
        if (s.isEmpty()) s = "Default";
        return s.length() > 32 ? s.substring(0, 32) : s;
    }

    /** Moves a file that could not be read to "<name>.bad", so the next save keeps its contents. */
    private static void keepAside(Path f) {
        try {
            Files.move(f, f.resolveSibling(f.getFileName() + ".bad"), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {}
    }

    /** Writes via temp file + move so a crash mid-save can't leave a truncated config. */
    private static void write(Path target, String json) throws IOException {
        // The temp file sits beside the target, for example "settings.json.tmp", so the move stays
        // on the same filesystem.
        Path tmp = target.resolveSibling(target.getFileName() + ".tmp");
        Files.writeString(tmp, json, StandardCharsets.UTF_8);
        try {
            Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // If the filesystem refuses ATOMIC_MOVE, this plain replace is used instead and is not
            // atomic.
            Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
