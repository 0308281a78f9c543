/*
 * Draws small looping pixel animations for particle effect ids inside a box, using only LcUi
 * fills. Each mote index gets three fixed pseudo-random values from hash, which set its phase,
 * horizontal spot and size or color. The wall clock moves its progress p through a loop, and fade
 * turns p into alpha. Snow and cherry motes fall from the top, while every other id rises from the
 * bottom through a shape helper; unknown ids are drawn as twinkling sparkles.
 */
package gg.cyvonix.mod.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Tiny animated preview for each particle effect: pure 2D pixel art drawn
 * with filled rectangles, no particle system.
 */
@Environment(EnvType.CLIENT)
public final class EffectPreview {
    private EffectPreview() {
    }

    /**
     * Takes the fractional part of a scaled sine, so it returns a value in [0, 1) that is the same
     * for the same index and salt on every frame, keeping each mote's traits stable.
     */
    private static float hash(int i, int salt) {
        float v = (float) Math.sin(i * 12.9898f + salt * 78.233f) * 43758.5453f;
        return v - (float) Math.floor(v);
    }

    /**
     * Draws {@code count} animated motes of effect {@code id} inside the box
     * at {@code x, y} of size {@code w} by {@code h}.
     */
    public static void draw(LcUi ui, String id, int x, int y, int w, int h, int count) {
        // Seconds of wall clock wrapped every 600 seconds, so the value stays small; motes jump
        // once at each wrap.
        double t = (System.currentTimeMillis() % 600000L) / 1000.0;
        for (int i = 0; i < count; i++) {
            float r1 = hash(i, 1);
            float r2 = hash(i, 2);
            float r3 = hash(i, 3);
            switch (id) {
                case "effect_snow", "effect_cherry" -> {
                    float speed = id.equals("effect_snow") ? 0.18f : 0.13f;
                    // r1 offsets each mote's phase so they are spread out. At speed 0.18 a
                    // snowflake crosses the box in about 5.6 seconds.
                    float p = (float) ((t * speed + r1) % 1.0);
                    // A sine of time adds a sideways sway of up to 4 pixels, phase-shifted per
                    // mote, around a base spread over the inner width.
                    int px = x + (int) (r2 * (w - 6) + 3 + Math.sin(t * 1.7 + i) * 4.0);
                    // p grows with time, so these motes fall from the top edge toward the bottom.
                    int py = y + (int) (p * (h - 4));
                    float a = fade(p);
                    if (id.equals("effect_snow")) {
                        int s = r3 > 0.6f ? 2 : 1;
                        ui.fill(px, py, px + s, py + s, LcUi.alpha(0xFFFFFFFF, a));
                        // Big flakes (r3 > 0.6) also get a halo one pixel tall and four wide at
                        // half alpha.
                        if (s == 2) ui.fill(px - 1, py, px + 3, py + 1, LcUi.alpha(0xFFE8F6FF, a * 0.5f));
                    } else {
                        // (int)(t * 4 + i) flips the petal between its two frames every quarter
                        // second, offset per mote.
                        petal(ui, px, py, (int) (t * 4 + i) % 2, a, r3 > 0.5f ? 0xFFFFB7D5 : 0xFFF48FB1);
                    }
                }
                default -> {
                    float speed = switch (id) {
                        case "effect_embers", "effect_soul", "effect_flames",
                                "effect_electric" -> 0.32f;
                        case "effect_hearts", "effect_notes" -> 0.16f;
                        default -> 0.12f;
                    };
                    float p = (float) ((t * speed + r1) % 1.0);
                    int wob = (int) (Math.sin(t * 2.3 + i * 1.7) * (id.equals("effect_embers") ? 3 : 2));
                    int px = x + (int) (r2 * (w - 8) + 4) + wob;
                    // Rising motes start 4 pixels above the bottom at p = 0 and climb h - 6 pixels
                    // by p = 1. With h = 40 that is y + 36 up to y + 2.
                    int py = y + h - 4 - (int) (p * (h - 6));
                    float a = fade(p);
                    switch (id) {
                        case "effect_embers" -> {
                            // The ember color blends between two colors as it rises, and r3 makes
                            // it 1 or 2 pixels.
                            int col = LcUi.mix(0xFFFFD34D, 0xFFE0311B, p);
                            int s = r3 > 0.5f ? 2 : 1;
                            ui.fill(px, py, px + s, py + s, LcUi.alpha(col, a));
                        }
                        case "effect_hearts" -> heart(ui, px, py, a);
                        // Notes cycle through NOTE_COLORS by mote index, so five consecutive motes
                        // differ.
                        case "effect_notes" -> note(ui, px, py, a, NOTE_COLORS[i % NOTE_COLORS.length]);
                        case "effect_flames" -> dot(ui, px, py, a,
                                LcUi.mix(0xFFFFE066, 0xFFFF5A1F, p), r3 > 0.5f ? 2 : 1);
                        case "effect_soul" -> flame(ui, px, py, a);
                        case "effect_portal" -> dot(ui, px, py, a,
                                r3 > 0.5f ? 0xFFB14CFF : 0xFF6A1FD8, 1);
                        case "effect_enchant" -> dot(ui, px, py, a,
                                r3 > 0.6f ? 0xFFE6E0FF : 0xFF8FA8FF, 1);
                        case "effect_bubbles" -> ring(ui, px, py, a, 0xFF9FE7FF);
                        case "effect_electric" -> spark(ui, px, py, a);
                        case "effect_glow" -> dot(ui, px, py, a, 0xFF7DFFD8, 2);
                        case "effect_totem" -> dot(ui, px, py, a,
                                r3 > 0.5f ? 0xFFF2E35A : 0xFF5BE37D, 2);
                        case "effect_crit" -> sparkle(ui, px, py, a * 0.8f, r3 > 0.4f);
                        // Unknown ids twinkle: the cross arms show only while this sine of time is
                        // above 0.3.
                        default -> sparkle(ui, px, py, a, Math.sin(t * 6 + i * 2.1) > 0.3);
                    }
                }
            }
        }
    }

    private static final int[] NOTE_COLORS = {0xFF5BE37D, 0xFF4DD2FF, 0xFFFF6FB5, 0xFFFFD34D, 0xFFB388FF};

    /**
     * Alpha fades in over the first 15 percent of the loop and out over the last 25. For example,
     * p = 0.075 gives 0.5, p = 0.9 gives 0.4, and anything between is 1.
     */
    private static float fade(float p) {
        if (p < 0.15f) return p / 0.15f;
        if (p > 0.75f) return Math.max(0f, (1f - p) / 0.25f);
        return 1f;
    }

    /**
     * A one pixel white core, plus a five pixel cross when big.
     */
    private static void sparkle(LcUi ui, int x, int y, float a, boolean big) {
        int c = LcUi.alpha(0xFFFFE8A0, a);
        int core = LcUi.alpha(0xFFFFFFFF, a);
        if (big) {
            ui.fill(x - 2, y, x + 3, y + 1, c);
            ui.fill(x, y - 2, x + 1, y + 3, c);
        }
        ui.fill(x, y, x + 1, y + 1, core);
    }

    private static void dot(LcUi ui, int x, int y, float a, int col, int s) {
        ui.fill(x, y, x + s, y + s, LcUi.alpha(col, a));
    }

    /**
     * A hollow 4 by 4 square with the corners left out, reading as a small ring.
     */
    private static void ring(LcUi ui, int x, int y, float a, int col) {
        int c = LcUi.alpha(col, a);
        ui.fill(x + 1, y, x + 3, y + 1, c);
        ui.fill(x + 1, y + 3, x + 3, y + 4, c);
        ui.fill(x, y + 1, x + 1, y + 3, c);
        ui.fill(x + 3, y + 1, x + 4, y + 3, c);
    }

    private static void spark(LcUi ui, int x, int y, float a) {
        int c = LcUi.alpha(0xFF7DF9FF, a);
        ui.fill(x, y, x + 1, y + 2, c);
        ui.fill(x + 1, y + 2, x + 2, y + 3, c);
        ui.fill(x, y + 3, x + 1, y + 5, c);
    }

    private static void heart(LcUi ui, int x, int y, float a) {
        int c = LcUi.alpha(0xFFFF4D7A, a);
        ui.fill(x, y, x + 2, y + 1, c);
        ui.fill(x + 3, y, x + 5, y + 1, c);
        ui.fill(x, y + 1, x + 5, y + 2, c);
        ui.fill(x + 1, y + 2, x + 4, y + 3, c);
        ui.fill(x + 2, y + 3, x + 3, y + 4, c);
    }

    private static void note(LcUi ui, int x, int y, float a, int col) {
        int c = LcUi.alpha(col, a);
        ui.fill(x + 2, y, x + 3, y + 4, c);
        ui.fill(x + 3, y, x + 4, y + 1, c);
        ui.fill(x, y + 3, x + 3, y + 5, c);
    }

    private static void flame(LcUi ui, int x, int y, float a) {
        ui.fill(x, y + 2, x + 3, y + 4, LcUi.alpha(0xFF1FA7C9, a));
        ui.fill(x + 1, y, x + 2, y + 3, LcUi.alpha(0xFF7DF9FF, a));
        ui.fill(x + 1, y + 3, x + 2, y + 4, LcUi.alpha(0xFFE6FFFF, a));
    }

    /**
     * The two frames are offset two-piece strokes leaning opposite ways; alternating them makes
     * the petal appear to tumble.
     */
    private static void petal(LcUi ui, int x, int y, int frame, float a, int col) {
        int c = LcUi.alpha(col, a);
        if (frame == 0) {
            ui.fill(x, y, x + 2, y + 1, c);
            ui.fill(x + 1, y + 1, x + 3, y + 2, c);
        } else {
            ui.fill(x + 1, y, x + 2, y + 2, c);
            ui.fill(x, y + 1, x + 1, y + 3, c);
        }
    }
}
