// Stand-in for Fabric Loader's FabricLoader: only the config directory (gameDir/config).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import net.fabricmc.fabric.impl.standin.FabricHost;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricHost.LOADER;
    }

    /** gameDir/config, created if missing. */
    Path getConfigDir();
}
