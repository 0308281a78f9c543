/*
 * Builds the built-in HUD elements, each a nested class that either extends TextElement and
 * supplies text lines or extends HudElement and computes its own size and drawing. Every method
 * takes an editing flag. When real data is missing, such as no player or no items, most elements
 * return sample content while editing and an empty result otherwise. Stopwatch and feature toggle
 * state come from the feature package.
 */
package gg.cyvonix.mod.hud;

import gg.cyvonix.mod.feature.Features;
import gg.cyvonix.mod.feature.Stopwatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_746;

/** All built-in HUD elements. Text-line elements are mostly declarative via {@link TextElement}. */
@Environment(EnvType.CLIENT)
public final class Elements {

    private Elements() {}

    /**
     * Each call returns a new mutable list of new instances in the order added.
     */
    public static List<HudElement> createDefaults() {
        List<HudElement> l = new ArrayList<>();
        l.add(new Fps());
        l.add(new Cps());
        l.add(new Ping());
        l.add(new Coordinates());
        l.add(new Direction());
        l.add(new Memory());
        l.add(new PotionEffects());
        l.add(new ArmorStatus());
        l.add(new Keystrokes());
        l.add(new StopwatchElement());
        l.add(new MovementStatus());
        return l;
    }

    @Environment(EnvType.CLIENT)
    static class Fps extends TextElement {
        Fps() { super("fps", "FPS", true, 0, 0); }
        @Override protected List<String> lines(class_310 mc, boolean editing) {
            return List.of(mc.method_47599() + " FPS");
        }
    }

    @Environment(EnvType.CLIENT)
    static class Cps extends TextElement {
        Cps() { super("cps", "CPS", true, 0, 0.08f); }
        @Override protected List<String> lines(class_310 mc, boolean editing) {
            // Joins the left and right counts from CpsTracker, e.g. "7 | 3 CPS".
            return List.of(CpsTracker.leftCps() + " | " + CpsTracker.rightCps() + " CPS");
        }
    }

    @Environment(EnvType.CLIENT)
    static class Ping extends TextElement {
        Ping() { super("ping", "Ping", true, 0, 0.16f); }
        @Override protected List<String> lines(class_310 mc, boolean editing) {
            // Without a player or a connection, the sample "42 ms" shows only while editing.
            if (mc.field_1724 == null || mc.method_1562() == null) {
                return editing ? List.of("42 ms") : List.of();
            }
            int ms = PingTracker.currentPing(mc);
            // A negative reading from PingTracker prints "... ms" instead of a number.
            return List.of((ms >= 0 ? String.valueOf(ms) : "...") + " ms");
        }
    }

    @Environment(EnvType.CLIENT)
    static class Coordinates extends TextElement {
        Coordinates() { super("coords", "Coordinates", true, 0, 0.24f); }
        @Override protected List<String> lines(class_310 mc, boolean editing) {
            class_746 player = mc.field_1724;
            if (player == null) return editing ? List.of("X: 128", "Y: 64", "Z: -256") : List.of();
            // Locale.ROOT keeps a dot as the decimal separator whatever the system locale.
            return List.of(
                    String.format(Locale.ROOT, "X: %.1f", player.method_23317()),
                    String.format(Locale.ROOT, "Y: %.1f", player.method_23318()),
                    String.format(Locale.ROOT, "Z: %.1f", player.method_23321()));
        }
    }

    @Environment(EnvType.CLIENT)
    static class Direction extends TextElement {
        private static final String[] NAMES = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};
        private static final String[] AXES = {"+Z", "-X +Z", "-X", "-X -Z", "-Z", "+X -Z", "+X", "+X +Z"};
        Direction() { super("direction", "Direction", true, 0, 0.42f); }
        @Override protected List<String> lines(class_310 mc, boolean editing) {
            if (mc.field_1724 == null) return editing ? List.of("N (-Z)") : List.of();
            // Java's % keeps the sign, so -90 becomes -90, then 270 after adding 360, and stays
            // 270 after the second %. The result is always in 0 to 360.
            float yaw = (mc.field_1724.method_36454() % 360 + 360) % 360;
            // Rounding to the nearest 45° sector. Yaw 270 gives index 6 ("E", "+X"), and yaw 350
            // rounds to 8, which wraps to 0 ("S").
            int i = Math.round(yaw / 45f) % 8;
            return List.of(NAMES[i] + " (" + AXES[i] + ")");
        }
    }

    @Environment(EnvType.CLIENT)
    static class Memory extends TextElement {
        Memory() { super("memory", "Memory", false, 0, 0.5f); }
        @Override protected List<String> lines(class_310 mc, boolean editing) {
            Runtime r = Runtime.getRuntime();
            // Dividing by 1048576 (2^20) gives MiB. Math.max(1, max) keeps the percentage from
            // dividing by zero, and the percentage is truncated integer math.
            long used = (r.totalMemory() - r.freeMemory()) / 1048576;
            long max = r.maxMemory() / 1048576;
            return List.of("Mem: " + used + "/" + max + " MB (" + (used * 100 / Math.max(1, max)) + "%)");
        }
    }

    @Environment(EnvType.CLIENT)
    static class PotionEffects extends TextElement {
        PotionEffects() { super("potions", "Potion Effects", true, 1, 0.35f); }
        @Override protected List<String> lines(class_310 mc, boolean editing) {
            List<String> out = new ArrayList<>();
            if (mc.field_1724 != null) {
                for (class_1293 e : mc.field_1724.method_6026()) {
                    String name = e.method_5579().comp_349().method_5560().getString();
                    // A value of 0 shows no numeral, and 1 shows "II" via roman(2).
                    String lvl = e.method_5578() > 0 ? " " + roman(e.method_5578() + 1) : "";
                    // Effects passing the check print "**:**" instead of a countdown.
                    String time = e.method_48559() ? "**:**" : formatTicks(e.method_5584());
                    out.add(name + lvl + "  " + time);
                }
            }
            if (out.isEmpty() && editing) {
                out.add("Speed II  1:30");
                out.add("Strength  3:00");
            }
            return out;
        }
        private static String roman(int n) {
            String[] r = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
            // Numbers 0 to 10 map to numerals, and larger ones fall back to digits, e.g. 11 stays
            // "11".
            return n >= 0 && n < r.length ? r[n] : String.valueOf(n);
        }
        private static String formatTicks(int ticks) {
            // 1,800 ticks / 20 = 90 s, which prints "1:30", as in the editor sample.
            int s = ticks / 20;
            return String.format(Locale.ROOT, "%d:%02d", s / 60, s % 60);
        }
    }

    @Environment(EnvType.CLIENT)
    static class ArmorStatus extends HudElement {
        /**
         * The order here is the top-to-bottom order of the rows.
         */
        private static final class_1304[] SLOTS = {
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172,
                class_1304.field_6166, class_1304.field_6173};
        private static final String PLACEHOLDER = "Armor status";

        ArmorStatus() {
            super("armor", "Armor Status", true, 1, 0.75f);
            this.background = false;
        }

        private List<class_1799> items(class_310 mc, boolean editing) {
            List<class_1799> l = new ArrayList<>();
            if (mc.field_1724 != null) {
                for (class_1304 s : SLOTS) {
                    class_1799 st = mc.field_1724.method_6118(s);
                    if (!st.method_7960()) l.add(st);
                }
            }
            // Sample items appear only while editing and only when that field is non-null.
            // Otherwise the list stays empty and the placeholder text is used.
            if (l.isEmpty() && editing && mc.field_1687 != null) {
                l.add(new class_1799(class_1802.field_8805));
                l.add(new class_1799(class_1802.field_8058));
                l.add(new class_1799(class_1802.field_8802));
            }
            return l;
        }

        // Damageable items show their remaining durability; other stacks
        // larger than one show their count.
        private static String label(class_1799 st) {
            if (st.method_7963()) return String.valueOf(st.method_7936() - st.method_7919());
            return st.method_7947() > 1 ? String.valueOf(st.method_7947()) : "";
        }

        /**
         * Uses editing = false, so sample items never count and the element reports invisible
         * without real items.
         */
        @Override public boolean visible(class_310 mc) { return !items(mc, false).isEmpty(); }

        @Override public int width(class_310 mc, boolean editing) {
            if (editing && items(mc, true).isEmpty()) {
                // The 8 extra pixels give the placeholder 4 pixels each side, matching its x = 4
                // in draw.
                return mc.field_1772.method_1727(PLACEHOLDER) + 8;
            }
            int w = 0;
            for (class_1799 st : items(mc, editing)) {
                // The 20 reserves the icon column before the label. The floor of 20 covers empty
                // labels, and the background adds 3 pixels padding per side.
                w = Math.max(w, 20 + mc.field_1772.method_1727(label(st)));
            }
            return Math.max(w, 20) + (background ? 6 : 0);
        }

        @Override public int height(class_310 mc, boolean editing) {
            // Rows are 17 pixels and there is at least one, so the placeholder has height. Three
            // items with background give 3 * 17 + 4 = 55.
            return Math.max(1, items(mc, editing).size()) * 17 + (background ? 4 : 0);
        }

        @Override public void draw(class_332 g, class_310 mc, boolean editing) {
            if (background) g.method_25294(0, 0, width(mc, editing), height(mc, editing), backgroundColor);
            int off = background ? 3 : 0;
            if (editing && items(mc, true).isEmpty()) {
                g.method_25294(0, 0, width(mc, true), height(mc, true), 0x40000000);
                g.method_51433(mc.field_1772, PLACEHOLDER, 4, 5, textColor, textShadow);
                return;
            }
            int y = off;
            for (class_1799 st : items(mc, editing)) {
                g.method_51427(st, off, y);
                String label = label(st);
                // Durability is tinted by wear; counts keep the text color.
                int color = textColor;
                if (st.method_7963() && st.method_7936() > 0) {
                    // The guard above avoids dividing by zero. For example, 50 left of 250 gives
                    // 0.2, which is not above 0.2, so it draws red.
                    float frac = (float) (st.method_7936() - st.method_7919()) / st.method_7936();
                    color = frac > 0.5f ? textColor : frac > 0.2f ? 0xFFFFC94D : 0xFFFF5B5B;
                }
                g.method_51433(mc.field_1772, label, off + 19, y + 5, color, textShadow);
                y += 17;
            }
        }
    }

    @Environment(EnvType.CLIENT)
    static class Keystrokes extends HudElement {
        /**
         * K is the key square size. The width comes to 3 * 22 + 2 * 2 = 70.
         */
        private static final int K = 22;
        private static final int GAP = 2;

        Keystrokes() {
            super("keystrokes", "Keystrokes", true, 0, 0.86f);
        }

        @Override public int width(class_310 mc, boolean editing) { return K * 3 + GAP * 2; }
        /**
         * The key rows start at y = 0, 24 and 48, and the jump bar fills 72 to 84.
         */
        @Override public int height(class_310 mc, boolean editing) {
            return K * 3 + GAP * 3 + 12; // three key rows plus the jump bar
        }

        private void key(class_332 g, class_310 mc, int x, int y, int w, int h, String label, boolean down) {
            // Pressed keys invert to a light fill with dark text and drop the text shadow.
            int bg = down ? 0xD0FFFFFF : backgroundColor;
            int fg = down ? 0xFF111111 : textColor;
            g.method_25294(x, y, x + w, y + h, bg);
            int tw = mc.field_1772.method_1727(label);
            // Centres the label, taking text as 8 pixels tall.
            g.method_51433(mc.field_1772, label, x + (w - tw) / 2, y + (h - 8) / 2, fg, !down && textShadow);
        }

        private static String name(class_304 k) {
            // Names over three characters shrink to their upper-cased first letter, e.g. "Space"
            // becomes "S", while short names are just upper-cased.
            String s = k.method_16007().getString();
            return s.length() > 3 ? s.substring(0, 1).toUpperCase(Locale.ROOT) : s.toUpperCase(Locale.ROOT);
        }

        @Override public void draw(class_332 g, class_310 mc, boolean editing) {
            class_315 options = mc.field_1690;
            int s = K + GAP;
            // Makes one cell in the top row's middle column, then three across the second row.
            key(g, mc, s, 0, K, K, name(options.field_1894), options.field_1894.method_1434());
            key(g, mc, 0, s, K, K, name(options.field_1913), options.field_1913.method_1434());
            key(g, mc, s, s, K, K, name(options.field_1881), options.field_1881.method_1434());
            key(g, mc, s * 2, s, K, K, name(options.field_1849), options.field_1849.method_1434());
            // Mouse pills split the row evenly.
            int half = (K * 3 + GAP * 2 - GAP) / 2;
            // half = (70 - 2) / 2 = 34, so the right pill starts at 36 and is 70 - 34 - 2 = 34
            // wide.
            key(g, mc, 0, s * 2, half, K, CpsTracker.leftCps() + " CPS", options.field_1886.method_1434());
            key(g, mc, half + GAP, s * 2, (K * 3 + GAP * 2) - half - GAP, K,
                    CpsTracker.rightCps() + " CPS", options.field_1904.method_1434());
            // The jump bar spans the full width, 12 pixels tall, with a 1-pixel line from x = 22
            // to 48 that inverts colour with the key state.
            int jy = s * 3;
            int bg = options.field_1903.method_1434() ? 0xD0FFFFFF : backgroundColor;
            g.method_25294(0, jy, K * 3 + GAP * 2, jy + 12, bg);
            g.method_25294(K, jy + 5, K * 2 + GAP * 2, jy + 6, options.field_1903.method_1434() ? 0xFF111111 : textColor);
        }
    }

    @Environment(EnvType.CLIENT)
    static class StopwatchElement extends TextElement {
        StopwatchElement() { super("stopwatch", "Stopwatch", false, 0.5f, 0); }

        @Override protected List<String> lines(class_310 mc, boolean editing) {
            // With no value it shows nothing outside editing, while editing shows "[paused]
            // 00:00.0".
            if (!Stopwatch.hasValue() && !editing) return List.of();
            long ms = Stopwatch.elapsedMillis();
            // Minutes are unbounded, seconds wrap at 60, and the last digit is tenths. For
            // example, 83,450 ms prints "01:23.4".
            return List.of(String.format(Locale.ROOT, "%s%02d:%02d.%d",
                    Stopwatch.isRunning() ? "" : "[paused] ",
                    ms / 60000, (ms / 1000) % 60, (ms / 100) % 10));
        }
    }

    @Environment(EnvType.CLIENT)
    static class MovementStatus extends TextElement {
        MovementStatus() { super("movement", "Sprint Status", true, 0, 1); }

        @Override protected List<String> lines(class_310 mc, boolean editing) {
            // Priority is toggled sneak, then toggled sprint, then vanilla sprint. A toggle counts
            // only when both its setting and its runtime flag are on.
            if (Features.get().toggleSneak && Features.sneakToggled) return List.of("[Sneaking (Toggled)]");
            if (Features.get().toggleSprint && Features.sprintToggled) return List.of("[Sprinting (Toggled)]");
            if (mc.field_1724 != null && mc.field_1724.method_5624()) return List.of("[Sprinting (Vanilla)]");
            return editing ? List.of("[Sprinting (Toggled)]") : List.of();
        }
    }
}
