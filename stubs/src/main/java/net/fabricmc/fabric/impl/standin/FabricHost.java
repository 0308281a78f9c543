// Stand-in for Fabric Loader's entrypoint handling and Fabric API's HUD element list: the host's entry points
// into the Fabric stand-ins (game directory, client entrypoints, HUD drawing).
package net.fabricmc.fabric.impl.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.minecraft.standin.VanillaHud;

public final class FabricHost {
    private FabricHost() {}

    private static volatile Path gameDir = Path.of("").toAbsolutePath();

    public static final FabricLoader LOADER = () -> {
        Path dir = gameDir.resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    };

    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }

    /** Every fabric.mod.json on the classpath: each "client" entrypoint is made and initialised in order. */
    public static void runClientEntrypoints() {
        // Only "client" entrypoints run here; Fabric Loader also runs the "main" entrypoints
        // before the client ones.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = FabricHost.class.getClassLoader();
        try {
            Enumeration<URL> mods = cl.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                for (String name : clientEntrypoints(mods.nextElement())) {
                    // Each value is taken as a class name and built with its no-arg constructor;
                    // Fabric's default adapter also accepts Class::member references and honours
                    // an object entry's "adapter" key, which this ignores.
                    Class<?> c = Class.forName(name, true, cl);
                    ((ClientModInitializer) c.getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create a client entrypoint", e);
        }
    }

    private static List<String> clientEntrypoints(URL modJson) throws IOException {
        List<String> out = new ArrayList<>();
        try (Reader r = new InputStreamReader(modJson.openStream(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            JsonObject eps = root.has("entrypoints") ? root.getAsJsonObject("entrypoints") : null;
            if (eps == null || !eps.has("client")) return out;
            for (JsonElement e : eps.getAsJsonArray("client")) {
                out.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
            }
        }
        return out;
    }

    // ---- HUD elements, in drawing order: the vanilla ones, with the mods' attachments and replacements ----

    private static final class Hud {
        final class_2960 id;
        HudElement element;

        Hud(class_2960 id, HudElement element) {
            this.id = id;
            this.element = element;
        }
    }

    /**
     * Only three vanilla elements exist here, while Fabric's VanillaHudElements names many more,
     * such as the hotbar and health bar, so anchoring to one of those throws.
     */
    private static final List<Hud> HUD = new ArrayList<>(List.of(
            new Hud(VanillaHudElements.CROSSHAIR, VanillaHud::crosshair),
            new Hud(VanillaHudElements.SCOREBOARD, VanillaHud::sidebar),
            new Hud(VanillaHudElements.CHAT, VanillaHud::chat)));

    private static int indexOf(class_2960 id) {
        for (int i = 0; i < HUD.size(); i++) if (Objects.equals(HUD.get(i).id, id)) return i;
        return -1;
    }

    public static synchronized void attachHudBefore(class_2960 anchor, class_2960 id, HudElement element) {
        Objects.requireNonNull(element, "element");
        if (indexOf(id) >= 0) throw new IllegalArgumentException("HUD element already registered: " + id);
        int at = indexOf(anchor);
        if (at < 0) throw new IllegalArgumentException("no HUD element " + anchor);
        HUD.add(at, new Hud(id, element));
    }

    public static synchronized void replaceHud(class_2960 id, Function<HudElement, HudElement> replacer) {
        int at = indexOf(id);
        if (at < 0) throw new IllegalArgumentException("no HUD element " + id);
        Hud h = HUD.get(at);
        h.element = Objects.requireNonNull(replacer.apply(h.element), "replacement");
    }

    /** Draws every HUD element in order. */
    public static void renderHud(class_332 g, class_9779 tick) {
        List<HudElement> order = new ArrayList<>();
        synchronized (FabricHost.class) {
            for (Hud h : HUD) order.add(h.element);
        }
        for (HudElement e : order) e.render(g, tick);
    }
}
