package gg.cyvonix.mod.feature;

import gg.cyvonix.mod.config.ConfigManager;
import gg.cyvonix.mod.config.FeatureSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Access to the feature settings plus the runtime toggle state.
 */
@Environment(EnvType.CLIENT)
public final class Features {

    /** Toggle-sprint / toggle-sneak state — runtime-only (resets on relaunch). */
    public static boolean sprintToggled;
    /**
     * Like sprintToggled, this is a plain static flag and is not written to the config.
     */
    public static boolean sneakToggled;

    private Features() {}

    /** Shorthand for the live settings instance. */
    public static FeatureSettings get() {
        // Looked up on every call and never cached here.
        return ConfigManager.features();
    }
}
