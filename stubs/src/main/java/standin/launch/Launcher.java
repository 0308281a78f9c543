// Stand-in for Fabric Loader's client launch (Knot): reads the mods' fabric.mod.json, sets up Mixin with
// this launcher's service, and starts the client stand-in through a transforming, child-first class loader.
package standin.launch;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    private static volatile GameClassLoader loader;

    private Launcher() {
    }

    static ClassLoader gameLoader() {
        GameClassLoader l = loader;
        return l != null ? l : Launcher.class.getClassLoader();
    }

    public static void main(String[] args) throws Throwable {
        ClassLoader parent = Launcher.class.getClassLoader();
        GameClassLoader game = new GameClassLoader(parent);
        loader = game;
        if (System.getProperty("mixin.service") == null) {
            System.setProperty("mixin.service", StandinMixinService.class.getName());
        }

        MixinBootstrap.init();
        for (String config : mixinConfigs(parent)) {
            System.out.println("[Launcher] Mixin config " + config);
            Mixins.addConfiguration(config);
        }
        if (!(MixinService.getService() instanceof StandinMixinService service)) {
            throw new IllegalStateException("Mixin chose service " + MixinService.getService().getName());
        }
        service.enterPhase(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        game.transformer = service.createTransformer();

        Thread.currentThread().setContextClassLoader(game);
        Method main = Class.forName("net.minecraft.standin.ClientMain", true, game).getMethod("main", String[].class);
        try {
            main.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The client-side mixin configs named by every fabric.mod.json on the class path, in order. */
    private static Set<String> mixinConfigs(ClassLoader from) throws Exception {
        Set<String> configs = new LinkedHashSet<>();
        Enumeration<URL> mods = from.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            URL url = mods.nextElement();
            JsonObject mod;
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(r).getAsJsonObject();
            }
            // Every fabric.mod.json on the class path counts, with no check of the mod's own
            // environment, dependencies or duplicate ids, unlike Fabric Loader, which resolves the
            // mods before reading their mixin configs.
            if (!mod.has("mixins")) continue;
            for (JsonElement e : mod.getAsJsonArray("mixins")) {
                if (e.isJsonPrimitive()) {
                    configs.add(e.getAsString());
                } else {
                    JsonObject o = e.getAsJsonObject();
                    String env = o.has("environment") ? o.get("environment").getAsString() : "*";
                    if (!env.equals("server")) configs.add(o.get("config").getAsString());
                }
            }
        }
        return configs;
    }
}
