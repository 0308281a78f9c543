package gg.cyvonix.mod.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Flat-panel drawing helpers and color palette. */
public final class Ui {
    /**
     * Fixed colors that Theme.apply does not touch.
     */
    public static final int ACCENT = 0xFFE8A33D;
    public static final int PANEL = 0xE614161D;
    public static final int PANEL_2 = 0xFF1A1D26;
    public static final int LINE = 0x22FFFFFF;
    public static final int TEXT = 0xFFECEEF3;
    public static final int MUTED = 0xFFA3A9B7;

    /** Preset gallery used by color controls. */
    public static final int[] PALETTE = {
        0xFFFFFFFF, 0xFFE8A33D, 0xFFEF5B5B, 0xFF4CC38A, 0xFF4DD2FF,
        0xFF5B6CFF, 0xFFD6409F, 0xFFFFEA4D, 0xFFA3A9B7, 0xFF111111
    };

    private Ui() {}

    /** Next palette entry after `current` (by exact ARGB match, forced opaque),
     *  wrapping to the start if nothing matches. */
    public static int nextColor(int current) {
        // Forced opaque so a translucent current still matches. 0x80EF5B5B matches index 2 and
        // yields 0xFF4CC38A; the last entry wraps to the first.
        int c = current | 0xFF000000;
        for (int i = 0; i < PALETTE.length; i++) {
            if (PALETTE[i] == c) return PALETTE[(i + 1) % PALETTE.length];
        }
        return PALETTE[0];
    }

    public static void panel(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2) {
        // Takes corners x1,y1 to exclusive x2,y2, unlike LcUi's x, y, w, h. The 2 px accent bar is
        // drawn last and covers the top outline row.
        g.fill(x1, y1, x2, y2, PANEL);
        outline(g, x1, y1, x2, y2, LINE);
        g.fill(x1, y1, x2, y1 + 2, ACCENT);
    }

    public static void outline(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2, int color) {
        // Each corner pixel is covered by two of these fills.
        g.fill(x1, y1, x2, y1 + 1, color);
        g.fill(x1, y2 - 1, x2, y2, color);
        g.fill(x1, y1, x1 + 1, y2, color);
        g.fill(x2 - 1, y1, x2, y2, color);
    }
}
