/*
 * Replaces the vanilla crosshair, scoreboard and chat HUD elements with wrappers that read the
 * live feature settings on every frame, so setting changes take effect without registering again.
 * Each wrapper receives the original element and delegates to it when no tweak applies. For
 * example, the crosshair falls back to the original when the style is "vanilla" or the camera
 * check fails, and chat renders only while hideChat is off. The scoreboard wrapper can skip
 * rendering entirely or scale it about the right edge. Otherwise drawCrosshair builds the chosen
 * shape from outlined boxes.
 */
package gg.cyvonix.mod.feature;

import gg.cyvonix.mod.config.FeatureSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Crosshair / scoreboard / chat display options: a custom crosshair
 * renderer, scoreboard scaling, and chat hiding.
 */
@Environment(EnvType.CLIENT)
public final class DisplayTweaks {

    /**
     * Only "dot" and "brackets" have their own branches in drawCrosshair. "vanilla" is handled in
     * register, and every other value, including unknown ones, draws the cross arms.
     */
    public static final String[] CROSSHAIR_STYLES = {"vanilla", "cross", "dot", "plus_dot", "brackets"};

    private DisplayTweaks() {}

    public static void register() {
        HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR, original -> (g, tick) -> {
            FeatureSettings s = Features.get();
            class_310 mc = class_310.method_1551();
            // Custom crosshair only in first person; otherwise the vanilla one.
            if ("vanilla".equals(s.crosshairStyle) || !mc.field_1690.method_31044().method_31034()) {
                original.render(g, tick);
                return;
            }
            // Integer halving rounds the centre down on odd sizes, e.g. a width of 855 gives cx =
            // 427.
            drawCrosshair(g, s, g.method_51421() / 2, g.method_51443() / 2);
        });

        // Passing true makes the wrapper honour hideScoreboard before it applies any scaling.
        HudElementRegistry.replaceElement(VanillaHudElements.SCOREBOARD, original -> scaled(original, true));
        HudElementRegistry.replaceElement(VanillaHudElements.CHAT, original -> (g, tick) -> {
            if (!Features.get().hideChat) original.render(g, tick);
        });
    }

    /** Wrap a HUD element so its rendering is scaled about the middle of the screen's right edge. */
    private static HudElement scaled(HudElement original, boolean scoreboard) {
        return (g, tick) -> {
            FeatureSettings s = Features.get();
            if (scoreboard && s.hideScoreboard) return;
            float k = s.scoreboardScale;
            // Scales within 0.01 of 1 skip the matrix work. For example, 1.005 renders exactly
            // like the original.
            if (Math.abs(k - 1f) < 0.01f) {
                original.render(g, tick);
                return;
            }
            float ax = g.method_51421();
            float ay = g.method_51443() / 2f;
            // Translating to the anchor, scaling, then translating back keeps the anchor fixed.
            // With width 400 and k = 0.5, a point at x = 300 lands at 400 + (300 - 400) * 0.5 =
            // 350. The push/pop pair keeps the transform from leaking into later HUD elements.
            g.method_51448().pushMatrix();
            g.method_51448().translate(ax, ay);
            g.method_51448().scale(k, k);
            g.method_51448().translate(-ax, -ay);
            original.render(g, tick);
            g.method_51448().popMatrix();
        };
    }

    public static void drawCrosshair(class_332 g, FeatureSettings s, int cx, int cy) {
        // OR-ing in 0xFF000000 forces full alpha, so a stored colour without an alpha byte still
        // draws opaque.
        int c = s.crosshairColor | 0xFF000000;
        int t = s.crosshairThickness;
        int size = s.crosshairSize;
        int gap = s.crosshairGap;
        // lo and hi split the thickness around the centre: t = 3 gives lo = -1 and hi = 2, a
        // 3-pixel strip, while t = 2 gives -1 and 1.
        int lo = -(t / 2);
        int hi = lo + t;

        switch (s.crosshairStyle) {
            // The dot is the centre strip grown by one pixel on every side, a square of thickness
            // + 2.
            case "dot" -> box(g, s, cx + lo - 1, cy + lo - 1, cx + hi + 1, cy + hi + 1, c);
            case "brackets" -> {
                // Both bars are t wide and span 2r vertically. The four caps stick 3 pixels inward
                // from the bars' ends.
                int r = gap + size;
                box(g, s, cx - r, cy - r, cx - r + t, cy + r, c); // left bar
                box(g, s, cx + r - t, cy - r, cx + r, cy + r, c); // right bar
                box(g, s, cx - r, cy - r, cx - r + 3, cy - r + t, c); // corner caps
                box(g, s, cx - r, cy + r - t, cx - r + 3, cy + r, c);
                box(g, s, cx + r - 3, cy - r, cx + r, cy - r + t, c);
                box(g, s, cx + r - 3, cy + r - t, cx + r, cy + r, c);
            }
            default -> { // cross / plus_dot
                // Each arm is size long and starts gap pixels beyond the centre strip. With t = 2,
                // gap = 3 and size = 5, the top arm runs from cy - 9 to cy - 4.
                box(g, s, cx + lo, cy + lo - gap - size, cx + hi, cy + lo - gap, c); // top
                box(g, s, cx + lo, cy + hi + gap, cx + hi, cy + hi + gap + size, c); // bottom
                box(g, s, cx + lo - gap - size, cy + lo, cx + lo - gap, cy + hi, c); // left
                box(g, s, cx + hi + gap, cy + lo, cx + hi + gap + size, cy + hi, c); // right
                if ("plus_dot".equals(s.crosshairStyle)) {
                    box(g, s, cx + lo, cy + lo, cx + hi, cy + hi, c);
                }
            }
        }
    }

    /**
     * With outline on, a translucent dark rectangle one pixel larger on each side is drawn first,
     * so it shows only as a border around the fill. Each box gets its own outline.
     */
    private static void box(class_332 g, FeatureSettings s, int x1, int y1, int x2, int y2, int color) {
        if (s.crosshairOutline) g.method_25294(x1 - 1, y1 - 1, x2 + 1, y2 + 1, 0xA0000000);
        g.method_25294(x1, y1, x2, y2, color);
    }
}
