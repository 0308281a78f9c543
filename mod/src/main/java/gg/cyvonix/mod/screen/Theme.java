package gg.cyvonix.mod.screen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Accent themes: one hand-picked colour per theme drives every accent
 * (primary, bars, borders, glows) and the matching background tint.
 *
 * <p>Applying mutates the {@link LcUi} palette in place, so the change is
 * picked up by everything drawn afterwards.
 */
@Environment(EnvType.CLIENT)
public final class Theme {
	@Environment(EnvType.CLIENT)
	public record Entry(String id, String name, int accent) {}

	/** All selectable themes; the first is the fallback. */
	public static final List<Entry> ALL = List.of(
			new Entry("crimson", "Crimson", 0xFFFF2A4B),
			new Entry("ember", "Ember", 0xFFFF7A1F),
			new Entry("gold", "Gold", 0xFFE8A33D),
			new Entry("emerald", "Emerald", 0xFF22C55E),
			new Entry("ocean", "Ocean", 0xFF3B82F6),
			new Entry("arctic", "Arctic", 0xFF38BDF8),
			new Entry("violet", "Violet", 0xFF8B5CF6),
			new Entry("rose", "Rose", 0xFFEC4899),
			new Entry("mono", "Mono", 0xFFE6E6E6)
	);

	/**
	 * Until apply() runs, LcUi keeps its initial palette. For example, BG starts at alpha 0xE0,
	 * while apply() sets 0xB0.
	 */
	private static String current = "crimson";

	private Theme() {}

	public static String current() {
		return current;
	}

	public static Entry entry(final String id) {
		for (final Entry e : ALL) {
			// An unknown id, including null, matches nothing and falls back to the first entry.
			if (e.id.equals(id)) {
				return e;
			}
		}
		return ALL.get(0);
	}

	/** Applies a theme's accent to the shared palette and returns the applied id. */
	public static String apply(final String id) {
		final Entry e = entry(id);
		// Stores the resolved id, so an unknown id is reported as "crimson".
		current = e.id;
		final int a = e.accent;
		LcUi.ACCENT = a;
		// 14% toward white. For Crimson 0xFFFF2A4B this gives 0xFFFF4864.
		LcUi.ACCENT_HOVER = mix(a, 0xFFFFFFFF, 0.14f);
		// Keeps the accent's RGB and replaces its alpha: 0x33 is about 20% and 0x73 about 45%.
		LcUi.ACCENT_SOFT = (a & 0x00FFFFFF) | 0x33000000;
		LcUi.ACCENT_GLOW = (a & 0x00FFFFFF) | 0x73000000;
		// Text on accent fills must stay legible whether the accent is a
		// saturated colour (white text) or near-white (dark text).
		LcUi.ACCENT_INK = luminance(a) > 0.6f ? 0xFF141414 : 0xFFFFFFFF;
		// Re-tint surfaces with a faint accent veil.
		LcUi.BG = (mix(0xFF0E0E12, a, 0.02f) & 0x00FFFFFF) | 0xB0000000;
		// mix() returns opaque colours, so each surface masks off alpha and sets its own.
		LcUi.SIDEBAR = (mix(0xFF121216, a, 0.025f) & 0x00FFFFFF) | 0xC8000000;
		LcUi.CARD = (mix(0xFF18181E, a, 0.02f) & 0x00FFFFFF) | 0xEB000000;
		LcUi.CARD_HOVER = (mix(0xFF22222C, a, 0.03f) & 0x00FFFFFF) | 0xF5000000;
		// A 14% pull toward the accent, far stronger than other surfaces, marks the selected card.
		LcUi.CARD_ON = (mix(0xFF1E1A22, a, 0.14f) & 0x00FFFFFF) | 0xF5000000;
		LcUi.BAR = mix(0xFF262630, a, 0.03f);
		return current;
	}

	/** Returns c1 mixed toward c2 by t (0..1), fully opaque. */
	public static int mix(final int c1, final int c2, final float t) {
		// Unlike LcUi.mix, t is not clamped, alpha is ignored and the result is opaque.
		final int r = Math.round(((c1 >> 16) & 0xFF) * (1 - t) + ((c2 >> 16) & 0xFF) * t);
		final int g = Math.round(((c1 >> 8) & 0xFF) * (1 - t) + ((c2 >> 8) & 0xFF) * t);
		final int b = Math.round((c1 & 0xFF) * (1 - t) + (c2 & 0xFF) * t);
		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}

	/** Relative luminance of an opaque colour, 0 (dark) .. 1 (bright). */
	private static float luminance(final int c) {
		// Rec. 709 weights applied directly to 0..255 channel values; alpha is ignored.
		return (0.2126f * ((c >> 16) & 0xFF) + 0.7152f * ((c >> 8) & 0xFF) + 0.0722f * (c & 0xFF)) / 255f;
	}
}
