/*
 * Shows the player as a rotatable 3D preview on the left, with a tabbed grid of cosmetics or
 * emotes on the right. Each frame the render method first advances the camera glide, then draws
 * the preview, then calls items() or emotes() for the current tab inside a clip. Those two methods
 * also set maxScroll, which the scroll handler reads. The camera fields are shared by the glide
 * (aimCamera and stepCamera) and by the drag and zoom handlers, and either handler setting tween
 * to 1 cancels a glide in progress. Mouse presses go to ui.click before anything else.
 */
package gg.cyvonix.mod.screen;

import gg.cyvonix.mod.cosmetic.Catalog;
import gg.cyvonix.mod.cosmetic.Cosmetics;
import gg.cyvonix.mod.cosmetic.Loadout;
import gg.cyvonix.mod.cosmetic.Preview;
import gg.cyvonix.mod.cosmetic.Sync;
import gg.cyvonix.mod.cosmetic.WingModels;
import gg.cyvonix.mod.emote.Emote;
import gg.cyvonix.mod.emote.Emotes;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The wardrobe: a rotatable 3D preview beside tabs of the full catalog. */
@Environment(EnvType.CLIENT)
public class WardrobeScreen extends LcScreen {
    /**
     * Only the first four tabs have a catalog type, so the render method uses tab < TYPES.length
     * to choose the item grid and sends tab 4 to the emote list.
     */
    private static final String[] TABS = {"Capes", "Hats", "Wings", "Effects", "Emotes"};
    private static final Catalog.Type[] TYPES = {
            Catalog.Type.CAPE, Catalog.Type.HAT, Catalog.Type.WINGS, Catalog.Type.EFFECT};
    /** Per-tab camera: yaw, pitch, zoom, focus. */
    private static final float[][] CAMERA = {
            { 195f, -5f, 1.00f, 0.9f },  // Capes: slight off-angle, back view
            { 15f,  12f, 1.15f, 1.9f }, // Hats: head-and-shoulders, so the hat is the subject
            { 180f, 10f, 0.85f, 0.95f }, // Wings: back view, pulled back to show the spread
            { 25f,  5f,  0.9f,  0.9f },  // Effects: off-angle
            { 25f,  5f,  0.9f,  0.9f }   // Emotes
    };
    /**
     * stepCamera divides each frame's dt by this, so a glide goes from tween 0 to 1 in 0.6 seconds
     * however fast frames come.
     */
    private static final float TWEEN_SECONDS = 0.6f;

    private final net.minecraft.class_437 parent;
    private final LcUi ui = new LcUi();

    /**
     * Indexes TABS and CAMERA alike; the constructor reads CAMERA[tab] unchecked, so it must be 0
     * to 4.
     */
    private int tab;
    /**
     * -1 means no wheel slot is picked; otherwise the next emote click binds into this slot.
     */
    private int wheelSlot = -1;
    private int scroll;
    /**
     * Written by whichever grid draws, then read by the scroll handler, so scrolling is clamped by
     * the last frame's content height.
     */
    private int maxScroll;

    // Camera - also the start/end of a damped tween that glides whenever the camera is re-aimed.
    private float yaw;
    private float pitch;
    private float zoom;
    private float focus;
    /**
     * Both hold yaw, pitch, zoom, focus in the same order as a CAMERA row.
     */
    private final float[] from = new float[4];
    private final float[] to = new float[4];
    /**
     * 1 means idle; aimCamera sets 0 to start a glide, and dragging or zooming sets 1 to stop it.
     */
    private float tween = 1f;

    private boolean dragging;
    /**
     * Preview rectangle, refreshed on each render; before the first render all four are 0, so
     * inPreview is false.
     */
    private int pvX1, pvY1, pvX2, pvY2;

    public WardrobeScreen(net.minecraft.class_437 parent) {
        this(parent, 0);
    }

    /**
     * Starts directly at the tab's camera pose, with no glide.
     */
    public WardrobeScreen(net.minecraft.class_437 parent, int tab) {
        super(net.minecraft.class_2561.method_43470("CyvoNix Wardrobe"));
        this.parent = parent;
        this.tab = tab;
        float[] c = CAMERA[tab];
        this.yaw = c[0];
        this.pitch = c[1];
        this.zoom = c[2];
        this.focus = c[3];
    }

    /** Start a glide to the current tab's camera. Shortest way around. */
    private void aimCamera() {
        from[0] = yaw;
        from[1] = pitch;
        from[2] = zoom;
        from[3] = focus;
        System.arraycopy(CAMERA[tab], 0, to, 0, 4);

        // Wraps the yaw difference into -180..180 so the glide turns the short way: from 350 to 15
        // gives (-335 % 360 + 540) % 360 - 180 = 25, so to becomes 375.
        float dy = (((to[0] - from[0]) % 360f) + 540f) % 360f - 180f;
        to[0] = from[0] + dy;
        tween = 0f;
    }

    /** Apply this frame's share of the glide. */
    private void stepCamera() {
        // Idle once tween reaches 1, and frozen while the user drags, so the glide never fights
        // the mouse.
        if (!(tween >= 1f) && !dragging) {
            tween = Math.min(1f, tween + LcUi.dt() / TWEEN_SECONDS);
            // Cubic ease-out: at tween 0.5, e = 1 - 0.5^3 = 0.875, so most of the move happens
            // early.
            float e = 1f - (float) Math.pow(1f - tween, 3.0); // ease out
            yaw = from[0] + (to[0] - from[0]) * e;
            pitch = from[1] + (to[1] - from[1]) * e;
            zoom = from[2] + (to[2] - from[2]) * e;
            focus = from[3] + (to[3] - from[3]) * e;
            return;
        }
    }

    private int pw() {
        // Capped at 620 but kept 8 px in from each screen edge on small windows.
        return Math.min(620, field_22789 - 16);
    }

    private int ph() {
        return Math.min(340, field_22790 - 16);
    }

    @Override
    public void method_25394(net.minecraft.class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        ui.begin(g, mouseX, mouseY);
        // Stepped before drawing, so this frame's preview already uses the updated camera.
        stepCamera();

        int w = pw(), h = ph();
        int x = (field_22789 - w) / 2, y = (field_22790 - h) / 2;
        ui.panel(x, y, w, h, 10);

        // --- Preview pane (left) ---
        int pvw = Math.min(178, w / 3);
        ui.round(x + 6, y + 6, pvw, h - 12, 8, LcUi.SIDEBAR);
        ui.logo(x + 16, y + 15);
        ui.small("Wardrobe", x + 16, y + 29, LcUi.FAINT);

        pvX1 = x + 10;
        pvY1 = y + 42;
        // The pane spans x+6 to x+6+pvw, so the preview is inset 4 px from both sides.
        pvX2 = x + 6 + pvw - 4;
        pvY2 = y + h - 40;
        // The pedestal: a faint accent pool with a slash under the feet.
        ui.roundGradient(pvX1, pvY1, pvX2 - pvX1, pvY2 - pvY1, 7,
                0x10FFFFFF, LcUi.alpha(LcUi.ACCENT, 0.10f));
        int fx = (pvX1 + pvX2) / 2;
        ui.round(fx - 26, pvY2 - 16, 52, 6, 3, LcUi.alpha(LcUi.ACCENT, 0.22f));
        // Passes null for the loadout, where items() passes a one-item Loadout.
        Preview.draw(g, pvX1, pvY1, pvX2, pvY2, yaw, pitch, zoom, focus, null, delta);

        // Effects animate, so they get an animated ghost here (the 3D model alone can't show them).
        Loadout mine = Cosmetics.local();
        // Tabs 3 and 4 are Effects and Emotes.
        if (mine.effect != null && (tab == 3 || tab == 4)) {
            EffectPreview.draw(ui, mine.effect, pvX1 + 16, pvY1 + 12, pvX2 - pvX1 - 32, pvY2 - pvY1 - 18, 26);
        }

        ui.small("Drag to spin, scroll to zoom", x + 16, y + h - 34, LcUi.FAINT);
        ui.small(ui.fit(Sync.status(), pvw - 20), x + 16, y + h - 22, LcUi.FAINT);

        // --- Content pane ---
        int cx = x + pvw + 18, cw = w - pvw - 30;

        ui.closeSized(x + w - 30, y + 10, 20, this::method_25419);

        // Shares the width left after the close button among the five tabs, capped at 74: cw = 400
        // gives (400 - 46) / 5 = 70.
        int tw = Math.min(74, (cw - 30 - 16) / TABS.length);
        for (int i = 0; i < TABS.length; i++) {
            int idx = i;
            ui.tab(cx + i * (tw + 4), y + 12, tw, 16, TABS[i], tab == i, () -> selectTab(idx));
        }

        int top = y + 38, bottom = y + h - 26;
        // Clips the list to top..bottom; the matching call after the grid ends the clip.
        g.method_44379(cx - 4, top, cx + cw + 4, bottom);
        if (tab < TYPES.length) {
            // Content starts scroll pixels higher, which scrolls it up under the clip.
            items(cx, top + 2 - scroll, cw, top, bottom, delta);
        } else {
            emotes(cx, top + 2 - scroll, cw, top, bottom);
        }
        g.method_44380();

        String hint = tab == 4
                ? (wheelSlot >= 0
                ? "Now pick an emote for slot " + (wheelSlot + 1) + "."
                : "Click an emote to preview it. Click a wheel slot to change it.")
                : "All cosmetics are free. Other CyvoNix players see them too.";
        ui.text(ui.fit(hint, cw), cx, y + h - 18, LcUi.FAINT);
    }

    private void selectTab(int idx) {
        // Re-clicking the current tab keeps scroll and the wheel slot but still re-aims the
        // camera.
        if (tab != idx) {
            tab = idx;
            wheelSlot = -1;
            scroll = 0;
        }
        aimCamera();
    }

    private void items(int x, int y, int w, int clipTop, int clipBottom, float delta) {
        Catalog.Type type = TYPES[tab];
        List<Catalog.Item> items = new ArrayList<>(Catalog.ofType(type));
        String current = Cosmetics.local().get(type);
        final int cols = 3;
        int gap = 7;
        // Three columns sharing two 7 px gaps.
        int cw = (w - gap * (cols - 1)) / cols;
        // Card height follows the width, with a floor.
        int ch = Math.max(84, Math.round(cw * 0.84f));
        // One full turn every 6 seconds, the same for all cards, so they spin in step.
        float spin = (System.currentTimeMillis() % 6000L) / 6000f * 360f;

        // Counts the extra None slot and rounds up: 7 items give 8 slots, 3 rows.
        int rows = (items.size() + 1 + cols - 1) / cols;
        // Content height minus the visible height; 0 when everything fits.
        maxScroll = Math.max(0, rows * (ch + gap) + 6 - (clipBottom - clipTop));

        for (int i = 0; i <= items.size(); i++) {
            // First slot is "None" - every category is optional.
            Catalog.Item it = i == 0 ? null : items.get(i - 1);
            String id = it == null ? null : it.id();
            String name = it == null ? "None" : it.name();
            // Size tags ride on the catalog name ("... (Large)"); lift them out for a pill.
            String size = null;
            for (String sz : new String[] { "Small", "Large" }) {
                if (name.endsWith(" (" + sz + ")")) {
                    size = sz;
                    // Drops the tag plus " (" and ")": "Wings (Large)" becomes "Wings".
                    name = name.substring(0, name.length() - sz.length() - 3);
                }
            }
            // Wing sets without a size tag are medium.
            if (type == Catalog.Type.WINGS && size == null && it != null) {
                size = "Medium";
            }

            // None counts as equipped when the slot is empty.
            boolean on = id == null ? current == null : id.equals(current);
            int px = x + (i % cols) * (cw + gap);
            int py = y + (i / cols) * (ch + gap);
            // Skips cards fully outside the clip; cards partly inside are drawn and cut by the
            // clip.
            if (py + ch < clipTop || py > clipBottom) {
                continue;
            }
            // Also requires the pointer inside the clip, so cards scrolled under the tabs take no
            // hover or click.
            boolean hov = ui.hover(px, py, cw, ch) && ui.hover(px, clipTop, cw, clipBottom - clipTop);
            ui.card(px, py, cw, ch, hov, on);

            // Icon well on top, name and status in the strip below.
            int wellH = ch - 30;
            int bx1 = px + 4, by1 = py + 4, bx2 = px + cw - 4, by2 = py + wellH;
            ui.round(bx1, by1, bx2 - bx1, by2 - by1, 5, 0x40000000);
            if (it == null) {
                Icons.draw(ui, "none", (bx1 + bx2) / 2 - 9, (by1 + by2) / 2 - 9, 2, LcUi.FAINT);
            } else if (type == Catalog.Type.EFFECT) {
                EffectPreview.draw(ui, id, bx1 + 2, by1 + 2,
                        bx2 - bx1 - 4, by2 - by1 - 4, 18);
            } else {
                // A loadout holding only this item, so the card shows just this cosmetic.
                Loadout only = new Loadout();
                only.set(type, id);
                float[] cam = switch (type) {
                    case HAT -> new float[]{ spin, 14f, 1.85f, 2.0f };
                    // Sways 35 degrees either side of the back view. Zoom is 0.62 at scale 1 and
                    // falls as the scale grows.
                    case WINGS -> new float[]{ 180f + 35f * (float) Math.sin(System.currentTimeMillis() / 900.0),
                            6f, 0.62f / (0.55f + 0.45f * WingModels.scale(id)), 1.3f };
                    default -> new float[]{ spin, 0f, 1.05f, 0.95f };
                };
                Preview.draw(ui.g(), bx1, by1, bx2, by2, cam[0], cam[1], cam[2], cam[3], only, delta);
            }
            int ty = by2 + 4;
            ui.bold(ui.fit(name, cw - 12), px + 7, ty, on ? LcUi.ACCENT : LcUi.TEXT);
            if (size != null) {
                int sw = ui.smallWidth(size) + 10;
                // Size pill on the right, on the same row as the status pill on the left.
                ui.pill(px + cw - sw - 6, py + ch - 14, sw, 11, size, 0x30FFFFFF, LcUi.MUTED);
            }
            // Status pill at the bottom-left.
            int pillY = py + ch - 14;
            if (on) {
                String label = it == null ? "NONE" : "EQUIPPED";
                int pillW = ui.smallWidth(label) + 12;
                ui.glow(px + 6, pillY, pillW, 11, 5, LcUi.ACCENT, 0.7f);
                ui.pill(px + 6, pillY, pillW, 11, label, LcUi.ACCENT, LcUi.ACCENT_INK);
            } else {
                String label = it == null ? "REMOVE" : (hov ? "CLICK TO EQUIP" : "FREE");
                int pillW = ui.smallWidth(label) + 12;
                ui.pill(px + 6, pillY, pillW, 11, label,
                        hov ? LcUi.ACCENT_SOFT : 0x22FFFFFF,
                        hov ? LcUi.ACCENT_HOVER : LcUi.MUTED);
            }
            if (hov) {
                // Registered only while hovered, so only the card under the pointer reacts.
                ui.area(px, py, cw, ch, () -> {
                    Cosmetics.equip(type, id);
                    aimCamera(); // equipping changes the subject, so frame it
                });
            }
        }
    }

    /** Emote tab: click to preview, then click a wheel slot and pick one to bind it there. */
    private void emotes(int x, int y, int w, int clipTop, int clipBottom) {
        Emote[] all = Emote.values();
        final int cols = 4;
        int gap = 6;
        int cw = (w - gap * (cols - 1)) / cols;
        // As in items(), only the part of the list inside the clip takes clicks.
        boolean in = ui.hover(x, clipTop, w, clipBottom - clipTop);

        ui.small("Emotes", x, y, LcUi.MUTED);
        for (int i = 0; i < all.length; i++) {
            Emote e = all[i];
            int cx = x + (i % cols) * (cw + gap);
            int cy = y + 10 + (i / cols) * 26;
            // Outside the clip the button gets no action, so hidden buttons do nothing.
            ui.button(cx, cy, cw, 21, e.title, false, !in ? null : () -> {
                if (wheelSlot >= 0) {
                    // Replaces the whole wheel list with an edited copy, saves it, then clears the
                    // slot choice.
                    List<String> wheel = new ArrayList<>(Cosmetics.local().wheel);
                    wheel.set(wheelSlot, e.id);
                    Cosmetics.local().wheel = wheel;
                    Cosmetics.save();
                    wheelSlot = -1;
                } else {
                    Emotes.playLocal(e);
                }
            });
        }

        // Below the emote grid: the rows of 26 px, plus 10 px under the heading and 10 px of
        // spacing.
        int wy = y + 10 + ((all.length + cols - 1) / cols) * 26 + 10;
        // Clamp the scroll for this tab too, or the pane can be scrolled forever.
        maxScroll = Math.max(0, wy - y + 10
                + ((Cosmetics.local().wheel.size() + cols - 1) / cols) * 26 + 20 - (clipBottom - clipTop));
        ui.small("Emote wheel (hold B in game)", x, wy, LcUi.MUTED);
        Loadout l = Cosmetics.local();
        for (int i = 0; i < l.wheel.size(); i++) {
            int s = i;
            // An id with no matching emote shows as "?".
            Emote e = Emote.byId(l.wheel.get(i));
            int cx = x + (i % cols) * (cw + gap);
            int cy = wy + 10 + (i / cols) * 26;
            ui.card(cx, cy, cw, 21, ui.hover(cx, cy, cw, 21), wheelSlot == i);
            ui.round(cx + 4, cy + 4, 13, 13, 4, wheelSlot == i ? LcUi.ACCENT : 0x22FFFFFF);
            ui.centered("" + (i + 1), cx + 11, cy + 7, wheelSlot == i ? LcUi.ACCENT_INK : LcUi.MUTED);
            ui.text(ui.fit(e == null ? "?" : e.title, cw - 26), cx + 22, cy + 7,
                    wheelSlot == i ? LcUi.ACCENT : LcUi.TEXT);
            if (in) {
                // Clicking the picked slot again clears the choice.
                ui.area(cx, cy, cw, 21, () -> wheelSlot = wheelSlot == s ? -1 : s);
            }
        }
    }

    // ---------- input ----------

    private boolean inPreview(double mx, double my) {
        // Half-open on the right and bottom, matching the pane's width and height.
        return mx >= pvX1 && mx < pvX2 && my >= pvY1 && my < pvY2;
    }

    @Override
    public boolean method_25402(net.minecraft.class_11909 event, boolean doubleClick) {
        // Buttons and areas get the press first; the preview drag starts only if none of them took
        // it.
        if (ui.click(event.comp_4798(), event.comp_4799())) {
            return true;
        }
        // Button 0 is the left button.
        if (event.method_74245() == 0 && inPreview(event.comp_4798(), event.comp_4799())) {
            dragging = true;
            tween = 1f; // grabbing it takes the camera over
            return true;
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25403(net.minecraft.class_11909 event, double dx, double dy) {
        if (dragging) {
            // 1.6 degrees per pixel; % 360 keeps yaw between -360 and 360 while the user keeps
            // dragging.
            yaw = (yaw + (float) dx * 1.6f) % 360f;
            // 1.1 degrees per pixel, clamped to 45 degrees up or down.
            pitch = Math.max(-45f, Math.min(45f, pitch + (float) dy * 1.1f));
            return true;
        }
        return super.method_25403(event, dx, dy);
    }

    @Override
    public boolean method_25406(net.minecraft.class_11909 event) {
        // A release ends the drag; the camera stays where it was left and does not glide back.
        if (dragging) {
            dragging = false;
            return true;
        }
        return super.method_25406(event);
    }

    @Override
    public boolean method_25401(double mx, double my, double sx, double sy) {
        if (inPreview(mx, my)) {
            tween = 1f;
            // 0.12 per wheel notch, clamped to 0.6..2.2; any glide stops so it cannot undo the
            // zoom.
            zoom = Math.max(0.6f, Math.min(2.2f, zoom + (float) sy * 0.12f));
            return true;
        }
        // Each notch scrolls 22 px; wheel up (positive sy) scrolls toward 0, and maxScroll limits
        // the other end.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) (sy * 22)));
        // Reports the wheel as handled even when nothing could scroll.
        return true;
    }

    @Override
    public void method_25419() {
        // Shows the parent screen again instead of closing outright.
        this.field_22787.method_1507(parent);
    }
}
