package gg.cyvonix.mod.config;

import gg.cyvonix.mod.screen.Theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Serializable global feature settings (everything except the per-element HUD layout, which lives in
 * {@link HudProfile}). Plain public fields so Gson serializes them directly; {@link #sanitize} clamps
 * values to safe ranges after load.
 */
@Environment(EnvType.CLIENT)
public class FeatureSettings {

    // Active HUD profile (file name under config/cyvonix/profiles/)
    public String activeProfile = "Default";

    // Movement toggles
    public boolean toggleSprint = true;
    public boolean toggleSneak = false;

    // Crosshair
    public String crosshairStyle = "vanilla";
    /**
     * ARGB with alpha in the top byte, so 0xFFFFFFFF is opaque white.
     */
    public int crosshairColor = 0xFFFFFFFF;
    public int crosshairSize = 5;
    public int crosshairGap = 2;
    public int crosshairThickness = 1;
    public boolean crosshairOutline = true;

    // HUD chrome
    public boolean hideScoreboard = false;
    public float scoreboardScale = 1.0f;
    public boolean hideChat = false;

    // Mod visual theme (see Theme).
    public String uiTheme = "crimson";
    /** Themed restyle of the mod's menus; always forced on by {@link #sanitize}. */
    public boolean themedMenus = true;

    /** Clamp every field to a sane range. Call after deserializing from disk. */
    public void sanitize() {
        uiTheme = Theme.apply(uiTheme);
        // These two are not user-configurable; force the supported states.
        hideScoreboard = false;
        themedMenus = true;
        // Out-of-range values are pinned to the nearest bound. For example, size 40 becomes 20 and
        // gap -3 becomes 0.
        crosshairSize = clamp(crosshairSize, 1, 20);
        crosshairGap = clamp(crosshairGap, 0, 15);
        crosshairThickness = clamp(crosshairThickness, 1, 4);
        // Out of range resets to 1.0 rather than clamping. The NaN check is needed because NaN
        // fails both comparisons and would otherwise pass.
        if (scoreboardScale < 0.5f || scoreboardScale > 1.5f || Float.isNaN(scoreboardScale)) {
            scoreboardScale = 1.0f;
        }
        // This only replaces null or blank names. Character filtering happens in
        // ConfigManager.safeName.
        if (activeProfile == null || activeProfile.isBlank()) activeProfile = "Default";
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
