package gg.cyvonix.mod.config;

import gg.cyvonix.mod.hud.HudElement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Per-profile HUD layout: each element's enabled flag, position, scale and style, keyed by element id.
 * Plain public fields so Gson serializes them directly.
 */
@Environment(EnvType.CLIENT)
public class HudProfile {

    /**
     * Written into every profile file; applyTo does not read it.
     */
    public int version = 1;
    /**
     * LinkedHashMap keeps the JSON in the same order as the element list.
     */
    public Map<String, ElementState> elements = new LinkedHashMap<>();

    @Environment(EnvType.CLIENT)
    public static class ElementState {
        public boolean enabled;
        public float x;
        public float y;
        /**
         * These initial values stand for fields missing from a profile file, since Gson builds the
         * object through the no-arg constructor.
         */
        public float scale = 1.0f;
        public int textColor = 0xFFFFFFFF;
        public boolean background = true;
        public int backgroundColor = 0x70000000;
        public boolean textShadow = true;
    }

    /** Snapshot the current live element state. */
    public static HudProfile capture(List<HudElement> list) {
        HudProfile p = new HudProfile();
        for (HudElement e : list) {
            ElementState s = new ElementState();
            s.enabled = e.enabled;
            s.x = e.x;
            s.y = e.y;
            s.scale = e.scale;
            s.textColor = e.textColor;
            s.background = e.background;
            s.backgroundColor = e.backgroundColor;
            s.textShadow = e.textShadow;
            // Elements sharing an id collapse into one entry, and the last one wins.
            p.elements.put(e.id, s);
        }
        return p;
    }

    /** Apply this profile onto the matching live elements (missing ids are left untouched). */
    public void applyTo(List<HudElement> list) {
        for (HudElement e : list) {
            ElementState s = elements.get(e.id);
            // Elements absent from the profile keep their current values.
            if (s == null) continue;
            e.enabled = s.enabled;
            // Positions are fractions in 0..1, and NaN becomes 0.
            e.x = clamp01(s.x);
            e.y = clamp01(s.y);
            // Scale outside 0.5..3, including NaN, resets to 1 rather than clamping.
            e.scale = (s.scale >= 0.5f && s.scale <= 3f) ? s.scale : 1f;
            // For example, 0x00FF0000 becomes 0xFFFF0000, opaque red.
            e.textColor = s.textColor | 0xFF000000; // enforce opaque text
            e.background = s.background;
            // Background colour is kept as stored, so its alpha may stay translucent.
            e.backgroundColor = s.backgroundColor;
            e.textShadow = s.textShadow;
        }
    }

    private static float clamp01(float v) {
        return Float.isNaN(v) ? 0f : Math.max(0f, Math.min(1f, v));
    }
}
