package gg.cyvonix.mod.cosmetic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import gg.cyvonix.mod.CyvoNixMod;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

/**
 * The local player's cosmetic loadout, its persistence, and the directory of loadouts other
 * CyvoNix players have sent, pushed via {@link Sync}.
 */
@Environment(EnvType.CLIENT)
public final class Cosmetics {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Other CyvoNix players in the world, keyed by profile UUID. */
    private static final Map<UUID, Loadout> REMOTE = new ConcurrentHashMap<>();

    /**
     * Replaced as a whole on each change rather than edited in place, so other threads reading
     * local() see one complete instance. It starts as a sanitized empty loadout, so local() is
     * never null before load().
     */
    private static volatile Loadout local = new Loadout().sanitized();
    /**
     * -1 means no file has been read or written yet, so the first tick that finds the file reloads
     * it.
     */
    private static long fileStamp = -1;
    private static int ticks;

    private Cosmetics() {

    }

    /** Path to {@code cosmetics.json} — overridable via {@code -Dcyvonix.cosmetics}. */
    public static Path file() {
        // A blank or unset property falls through to the config directory.
        String p = System.getProperty("cyvonix.cosmetics", "");
        if (!p.isBlank()) {
            return Path.of(p);
        }
        return FabricLoader.getInstance().getConfigDir().resolve("cyvonix").resolve("cosmetics.json");
    }

    public static Loadout local() {
        return local;
    }

    public static void load() {
        try {
            Path p = file();
            if (Files.exists(p)) {
                Loadout l = GSON.fromJson(Files.readString(p, StandardCharsets.UTF_8), Loadout.class);
                if (l != null) {
                    local = l.sanitized();
                }
                // The stamp is also recorded when the file parses to null, so tick() does not keep
                // reloading it. After a read error the stamp is left alone, so tick() retries
                // every 40 ticks.
                fileStamp = Files.getLastModifiedTime(p).toMillis();
            }
        } catch (Exception e) {
            CyvoNixMod.LOG.warn("Could not read cosmetics.json, using no cosmetics", e);
        }
    }

    public static void save() {
        try {
            Path f = file();
            Files.createDirectories(f.toAbsolutePath().getParent());
            // Write to a sibling temp file, then move it over the target, so an interrupted write
            // leaves the old file intact. The temp file sits in the same directory so the atomic
            // move is possible.
            Path tmp = f.resolveSibling(f.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(local), StandardCharsets.UTF_8);
            Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            // Taking the stamp after our own write keeps tick() from treating this save as an
            // outside edit.
            fileStamp = Files.getLastModifiedTime(f).toMillis();
        } catch (Exception e) {
            CyvoNixMod.LOG.error("Could not save cosmetics.json", e);
        }
        // Runs even when the save failed, so other players still receive the change.
        Sync.pushLoadout();
    }

    /** Equips (or clears) an item of the given type, persists it, and re-broadcasts the loadout. */
    public static void equip(Catalog.Type type, String id) {
        Loadout l = local.sanitized();
        l.set(type, id);
        // Re-sanitizing stores an unknown or wrongly typed id as null.
        local = l.sanitized();
        save();
    }

    /** Every 40 ticks, reloads and re-broadcasts the loadout if the file changed on disk. */
    public static void tick(class_310 mc) {
        if ((++ticks % 40) != 0) {
            return;
        }
        try {
            Path p = file();
            if (Files.exists(p) && Files.getLastModifiedTime(p).toMillis() != fileStamp) {
                load();
                // load() does not broadcast, so an edit made on disk is pushed here.
                Sync.pushLoadout();
            }
        } catch (Exception ignored) {

        }
    }

    public static void setRemote(UUID id, Loadout loadout) {
        // A null loadout removes the player from the directory.
        if (loadout == null) {
            REMOTE.remove(id);
        } else {
            REMOTE.put(id, loadout.sanitized());
        }
    }

    /**
     * True for the local player, otherwise true only if that player has a synced loadout in the
     * directory.
     */
    public static boolean isCyvoNixPlayer(UUID id) {
        if (id == null) {
            return false;
        }
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && id.equals(mc.field_1724.method_5667())) {
            return true;
        }
        return REMOTE.containsKey(id);
    }

    /**
     * The loadout to render for a player: local for the self UUID, a synced loadout for anyone else
     * who sent one, or null otherwise.
     */
    public static Loadout of(UUID id) {
        if (id == null) {
            return null;
        }
        class_310 mc = class_310.method_1551();
        // The local player's avatar always wears the local loadout:
        //  1. in a world: matched by the player entity's UUID;
        //  2. outside a world: matched by the session's profile id.
        if (mc.field_1724 != null && id.equals(mc.field_1724.method_5667())) {
            return local;
        }
        if (mc.field_1724 == null && id.equals(mc.method_1548().method_44717())) {
            return local;
        }
        return REMOTE.get(id);
    }
}
