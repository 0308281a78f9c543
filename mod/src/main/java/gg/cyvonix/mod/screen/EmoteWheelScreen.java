/*
 * Lays the local player's wheel slots around the screen center and plays the chosen emote when the
 * hold key is released or a click lands. render recomputes hovered from the cursor every frame,
 * and choose reads it, closes the screen and plays the emote. tick polls a keyboard-bound hold key
 * and calls choose on release. angleOf and hoveredSlot share one layout, with slot 0 straight up
 * and the rest going clockwise.
 */
package gg.cyvonix.mod.screen;

import gg.cyvonix.mod.cosmetic.Cosmetics;
import gg.cyvonix.mod.emote.Emote;
import gg.cyvonix.mod.emote.Emotes;
import gg.cyvonix.mod.mixin.KeyMappingAccessor;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;

/**
 * Hold-to-open emote wheel: hold the wheel key, point toward a slot, release
 * to play the hovered emote. A mouse click also picks the slot under the
 * cursor. Slots are changed in the Wardrobe.
 */
@Environment(EnvType.CLIENT)
public class EmoteWheelScreen extends class_437 {
    private static final int RADIUS = 78;

    private final class_304 holdKey;
    private final LcUi ui = new LcUi();
    private int hovered = -1;

    public EmoteWheelScreen(class_304 holdKey) {
        super(class_2561.method_43470("Emotes"));
        this.holdKey = holdKey;
    }

    private List<String> slots() {
        return Cosmetics.local().wheel;
    }

    private double angleOf(int i, int n) {
        return -Math.PI / 2 + i * (2 * Math.PI / n);
    }

    /**
     * Returns -1 inside a 22 pixel dead zone around the hub; otherwise returns the slot nearest
     * the cursor angle. The angle is shifted so up is 0, wrapped into [0, 2π) and rounded to the
     * nearest slot step, and % n folds angles near a full turn back to slot 0. With 4 slots,
     * pointing right gives (π/2) / (π/2) = 1, slot 1.
     */
    private int hoveredSlot(double mx, double my) {
        double dx = mx - field_22789 / 2.0;
        double dy = my - field_22790 / 2.0;
        if (dx * dx + dy * dy < 22.0 * 22.0) return -1;
        int n = slots().size();
        double a = Math.atan2(dy, dx) + Math.PI / 2;
        if (a < 0) a += 2 * Math.PI;
        return (int) Math.round(a / (2 * Math.PI / n)) % n;
    }

    @Override
    public void method_25393() {
        class_3675.class_306 key = ((KeyMappingAccessor) holdKey).cyvonix$getKey();
        // Only keyboard keys with a valid code are polled. A hold key bound to a mouse button
        // never closes the wheel here, so a click has to pick instead.
        boolean keyboard = key.method_1442() == class_3675.class_307.field_1668 && key.method_1444() >= 0;
        if (keyboard && !class_3675.method_15987(field_22787.method_22683(), key.method_1444())) {
            choose();
        }
    }

    /**
     * The slot is copied before closing. A -1 from the dead zone or an index past the current slot
     * list closes without playing, and an unknown emote id plays nothing.
     */
    private void choose() {
        int slot = hovered;
        method_25419();
        if (slot < 0 || slot >= slots().size()) return;
        Emote e = Emote.byId(slots().get(slot));
        if (e != null) Emotes.playLocal(e);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Recomputed from the click position rather than taken from the last frame, so the click
        // picks the slot under the cursor.
        hovered = hoveredSlot(event.comp_4798(), event.comp_4799());
        choose();
        return true;
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_25294(0, 0, field_22789, field_22790, 0x55000000);
    }

    private static void disc(class_332 g, int cx, int cy, int r, int color) {
        for (int dy = -r; dy <= r; dy++) {
            // Each row's half width comes from the circle: r = 20 and dy = 12 give sqrt(400 - 144)
            // = 16.
            int dx = (int) Math.sqrt((double) r * r - (double) dy * dy);
            g.method_25294(cx - dx, cy + dy, cx + dx, cy + dy + 1, color);
        }
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        ui.begin(g, mouseX, mouseY);
        hovered = hoveredSlot(mouseX, mouseY);
        List<String> s = slots();
        int cx = field_22789 / 2, cy = field_22790 / 2;

        // ring and hub; a dotted line points from the hub toward the hovered slot
        disc(g, cx, cy, RADIUS + 26, 0xC80E1016);
        // The inner disc is drawn over the outer one, leaving a ring from radius 54 to 104 that
        // holds the labels at radius 78.
        disc(g, cx, cy, RADIUS - 24, 0xFF12151D);
        if (hovered >= 0) {
            double a = angleOf(hovered, s.size());
            // Dots every 2 pixels from radius 24, just outside the hub, up to 60, stopping short
            // of the slot labels.
            for (int r = 24; r < RADIUS - 18; r += 2) {
                int px = cx + (int) Math.round(Math.cos(a) * r);
                int py = cy + (int) Math.round(Math.sin(a) * r);
                g.method_25294(px - 1, py - 1, px + 1, py + 1, LcUi.ACCENT);
            }
        }
        disc(g, cx, cy, 20, LcUi.CARD);
        ui.centered("B", cx, cy - 4, LcUi.ACCENT);

        for (int i = 0; i < s.size(); i++) {
            Emote e = Emote.byId(s.get(i));
            double a = angleOf(i, s.size());
            int px = cx + (int) Math.round(Math.cos(a) * RADIUS);
            int py = cy + (int) Math.round(Math.sin(a) * RADIUS);
            String label = e == null ? "?" : e.title;
            // Label boxes are at least 48 wide; otherwise they are the text width plus 7 pixels of
            // padding per side.
            int w = Math.max(48, ui.width(label) + 14);
            boolean on = i == hovered;
            ui.rect(px - w / 2, py - 10, w, 20, on ? LcUi.ACCENT : LcUi.CARD);
            if (!on) ui.border(px - w / 2, py - 10, w, 20, LcUi.LINE);
            ui.centered(label, px, py - 4, on ? LcUi.ACCENT_INK : LcUi.TEXT);
        }
        ui.centered("Release to play  -  change slots in the Wardrobe",
                cx, cy + RADIUS + 34, LcUi.MUTED);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
