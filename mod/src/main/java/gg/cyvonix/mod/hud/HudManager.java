package gg.cyvonix.mod.hud;

import gg.cyvonix.mod.screen.HudEditorScreen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Owns the runtime list of HUD elements (the {@link Elements#createDefaults seeds}),
 * exposes them to the editor, and renders enabled elements during gameplay.
 */
@Environment(EnvType.CLIENT)
public final class HudManager {
    /**
     * A mutable copy, so resetToDefaults can refill it in place. elements() hands out this live
     * list.
     */
    private static final List<HudElement> ELEMENTS = new ArrayList<>(Elements.createDefaults());

    private HudManager() {}

    public static List<HudElement> elements() {
        return ELEMENTS;
    }

    public static HudElement byId(String id) {
        // First match wins. Returns null for an unknown id; callers must check.
        for (HudElement e : ELEMENTS) if (e.id.equals(id)) return e;
        return null;
    }

    /** Restore the seeds (positions + styling), discarding any edits. */
    public static void resetToDefaults() {
        // Fresh instances replace the old ones. Elements held elsewhere are no longer rendered.
        ELEMENTS.clear();
        ELEMENTS.addAll(Elements.createDefaults());
    }

    public static void render(class_332 g, class_9779 tick) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn here while the HUD editor is open.
        if (mc.field_1690.field_1842 || mc.field_1724 == null || mc.field_1755 instanceof HudEditorScreen) return;
        int sw = g.method_51421(), sh = g.method_51443();
        for (HudElement e : ELEMENTS) {
            if (!e.enabled || !e.visible(mc)) continue;
            e.renderAt(g, mc, sw, sh, false);
        }
    }
}
