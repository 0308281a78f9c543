package gg.cyvonix.mod.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * A fixed dark palette and a few flat drawing helpers. Screens draw
 * straight onto a {@code class_332} with these colours.
 */
@Environment(EnvType.CLIENT)
public final class Ui {
	public static final int ACCENT = 0xFFE8A33D;
	public static final int PANEL = 0xE614161D;
	public static final int PANEL_2 = 0xFF1A1D26;
	public static final int LINE = 0x22FFFFFF;
	public static final int TEXT = 0xFFECEEF3;
	public static final int MUTED = 0xFFA3A9B7;

	/** Colour swatches, in UI cycle order. */
	public static final int[] PALETTE = {
			0xFFFFFFFF, 0xFFE8A33D, 0xFFEF5B5B, 0xFF4CC38A,
			0xFF4DD2FF, 0xFF5B6CFF, 0xFFD6409F, 0xFFFFEA4D,
			0xFFA3A9B7, 0xFF111111
	};

	private Ui() {
	}

	/** Next swatch after {@code current} (wraps to the first). */
	public static int nextColor(final int current) {
		// Forces alpha to opaque so a translucent form of a swatch still advances. An unknown
		// colour restarts at the first swatch.
		final int c = current | 0xFF000000;
		for (int i = 0; i < PALETTE.length; i++) {
			if (PALETTE[i] == c) {
				// The modulo wraps the last swatch to the first.
				return PALETTE[(i + 1) % PALETTE.length];
			}
		}
		return PALETTE[0];
	}

	/** 1px rectangle outline. */
	public static void outline(final class_332 g, final int x1, final int y1, final int x2,
	                           final int y2, final int color) {
		// Takes corner coordinates with x2 and y2 exclusive, unlike LcUi's x, y, w, h.
		g.method_25294(x1, y1, x2, y1 + 1, color);
		g.method_25294(x1, y2 - 1, x2, y2, color);
		g.method_25294(x1, y1, x1 + 1, y2, color);
		g.method_25294(x2 - 1, y1, x2, y2, color);
	}

	/** A flat panel: translucent fill, hairline border, top accent strip. */
	public static void panel(final class_332 g, final int x1, final int y1, final int x2,
	                         final int y2) {
		g.method_25294(x1, y1, x2, y2, PANEL);
		outline(g, x1, y1, x2, y2, LINE);
		// Drawn after the outline so the 2 px strip covers the top border line.
		g.method_25294(x1, y1, x2, y1 + 2, ACCENT); // top accent strip
	}
}
