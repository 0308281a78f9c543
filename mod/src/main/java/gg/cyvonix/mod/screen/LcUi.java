package gg.cyvonix.mod.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Theme-able UI primitives for the client's own screens: rounded surfaces,
 * glows and shadows, a small type scale, pills, a switch, a close button,
 * a search field and click regions.
 *
 * <p>Colours are plain mutable fields that {@link Theme} rewrites when a
 * theme is applied.
 */
@Environment(EnvType.CLIENT)
public final class LcUi {
	// ---- palette (mutable; Theme rewrites them on change) -----------------
	public static int BG = 0xE00E0E12;
	public static int SIDEBAR = 0xF0121216;
	public static int CARD = 0xEB18181E;
	public static int CARD_HOVER = 0xF522222C;
	public static int CARD_ON = 0xF5261A20;
	public static int BAR = 0xFF262630;
	// theme-independent
	public static final int LINE = 0x14FFFFFF;
	public static final int LINE_STRONG = 0x26FFFFFF;
	public static final int TEXT = 0xFFF1F1F4;
	public static final int MUTED = 0xFFA1A1AE;
	public static final int FAINT = 0xFF6A6A78;
	public static int ACCENT = 0xFFFF2A4B;
	public static int ACCENT_HOVER = 0xFFFF4764;
	public static int ACCENT_SOFT = 0x33FF2A4B;
	public static int ACCENT_GLOW = 0x73FF2A4B;
	/** Text drawn on accent-filled surfaces (contrast-picked per theme). */
	public static int ACCENT_INK = 0xFFFFFFFF;
	// ---- semantic ---------------------------------------------------------
	public static final int ENABLED = 0xFF2ECC71;
	public static final int DISABLED = 0xFF8E2A22;
	public static final int SLATE = 0xFF2C2C38;
	public static final int OK = 0xFF2ECC71;

	/** An interactive region; later additions sit on top (checked first). */
	@Environment(EnvType.CLIENT)
	private record Hit(int x, int y, int w, int h, Runnable action) {}

	// ---- hover animation state (stable across rebuilds) -------------------
	/** Region key → current eased hover value 0..1. */
	private static final Map<Long, Float> ANIM = new HashMap<>();

	/**
	 * Click regions for the current frame only. begin() empties the list, and click() walks it
	 * from the end.
	 */
	private final List<Hit> hits = new ArrayList<>();
	private class_332 g;
	private class_327 font;
	private int mx;
	private int my;

	/** Attach to a frame: call once before drawing any widget. */
	public void begin(final class_332 g, final int mouseX, final int mouseY) {
		this.g = g;
		this.font = class_310.method_1551().field_1772;
		this.mx = mouseX;
		this.my = mouseY;
		this.hits.clear();
		final long now = System.nanoTime();
		// Clamped to 1..100 ms. After a 2 s stall dt is 0.1, so easing moves one large step
		// instead of jumping to the end.
		LcUi.frameDt = Math.min(0.1f, Math.max(0.001f, (now - LcUi.lastFrame) / 1_000_000_000f));
		LcUi.lastFrame = now;
	}

	/**
	 * Static, so every LcUi instance shares one frame clock. Two begin() calls in the same frame
	 * give the second one about 0.001 s.
	 */
	private static long lastFrame = System.nanoTime();
	private static float frameDt = 0.016f;

	/** Seconds since the previous frame (clamped), for time-based easing. */
	public static float dt() {
		return frameDt;
	}

	/** Dispatch a click to the topmost region under the cursor. */
	public boolean click(final double x, final double y) {
		// Walks backwards so the most recently registered region wins. At most one action runs per
		// click.
		for (int i = this.hits.size() - 1; i >= 0; i--) {
			final Hit h = this.hits.get(i);
			// Bounds are half-open, the same test hover() uses, so a region w wide covers
			// x..x+w-1.
			if (x >= h.x && x < h.x + h.w && y >= h.y && y < h.y + h.h) {
				h.action.run();
				return true;
			}
		}
		return false;
	}

	public boolean hover(final int x, final int y, final int w, final int h) {
		return this.mx >= x && this.mx < x + w && this.my >= y && this.my < y + h;
	}

	/** Register a clickable region on top of everything drawn so far. */
	public void area(final int x, final int y, final int w, final int h, final Runnable action) {
		this.hits.add(new Hit(x, y, w, h, action));
	}

	/** Eased 0..1 hover intensity for the region — moves toward the
	 *  cursor state instead of snapping, so hovers glide in/out. */
	public float hoverAnim(final int x, final int y, final int w, final int h) {
		final boolean on = hover(x, y, w, h);
		// The key comes only from geometry. Widgets with identical x, y, w and h share one
		// animation value. A region that moves, such as a scrolled row, starts again from 0.
		final long key = x * 73856093L ^ y * 19349663L ^ w * 83492791L ^ h;
		float v = ANIM.getOrDefault(key, 0f);
		final float target = on ? 1f : 0f;
		// At 60 fps dt is about 0.0167, so k is about 0.15 and each frame closes 15% of the
		// remaining gap. Above about 0.11 s, k caps at 1 and the value snaps.
		final float k = Math.min(1f, frameDt * 9f);
		v += (target - v) * k;
		// Without this snap the value would only approach the target and never reach exactly 0 or
		// 1.
		if (Math.abs(target - v) < 0.01f) {
			v = target;
		}
		// Clearing drops every entry, so all hovers restart from 0 for one frame.
		if (ANIM.size() > 4096) {
			ANIM.clear(); // stale keys from moved regions (scrolling etc.)
		}
		ANIM.put(key, v);
		return v;
	}

	/** Colour interpolation, t in 0..1. */
	public static int mix(final int from, final int to, float t) {
		t = Math.max(0f, Math.min(1f, t));
		// Alpha uses >>> and a mask. For example, mix(0xFF000000, 0xFFFFFFFF, 0.5f) gives
		// 0xFF808080, because 127.5 rounds to 128.
		final int a = Math.round(((from >>> 24) & 0xFF) * (1 - t) + ((to >>> 24) & 0xFF) * t);
		final int r = Math.round(((from >> 16) & 0xFF) * (1 - t) + ((to >> 16) & 0xFF) * t);
		final int g = Math.round(((from >> 8) & 0xFF) * (1 - t) + ((to >> 8) & 0xFF) * t);
		final int b = Math.round((from & 0xFF) * (1 - t) + (to & 0xFF) * t);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/** Multiplies a colour's alpha by {@code a} (0..1). */
	public static int alpha(final int color, final float a) {
		// Only alpha changes; RGB is kept. For example, alpha(0x80FFFFFF, 0.5f) gives 0x40FFFFFF.
		final int na = Math.round(((color >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, a)));
		return (na << 24) | (color & 0x00FFFFFF);
	}

	/** Horizontal inset at row {@code dy} from the top corner for radius r. */
	private static int inset(final int dy, final int r) {
		// d is the distance from the arc centre to the middle of row dy. For r=6: dy=0 gives inset
		// 4, and dy=5 gives inset 0.
		final double d = r - dy - 0.5;
		return r - (int) Math.round(Math.sqrt(Math.max(0.0, r * (double) r - d * d)));
	}

	// ---- rounded geometry -------------------------------------------------

	/** Solid rounded rect built from per-row insets at the corners. */
	public void round(final int x, final int y, final int w, final int h, int r, final int color) {
		if (w <= 0 || h <= 0) return;
		// Capped at half the shorter side so the top and bottom corner bands never overlap.
		r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
		if (r == 0) {
			this.g.method_25294(x, y, x + w, y + h, color);
			return;
		}
		for (int dy = 0; dy < r; dy++) {
			final int in = inset(dy, r);
			this.g.method_25294(x + in, y + dy, x + w - in, y + dy + 1, color);
			this.g.method_25294(x + in, y + h - dy - 1, x + w - in, y + h - dy, color);
		}
		// Straight middle band between the two corner bands. It is empty when h == 2r.
		this.g.method_25294(x, y + r, x + w, y + h - r, color);
	}

	/** Rounded rect with only the top (or bottom) corners rounded. */
	public void roundHalf(final int x, final int y, final int w, final int h, int r, final int color,
	                      final boolean top) {
		if (w <= 0 || h <= 0) return;
		// Only one end is rounded, so r may reach the full height but only half the width. r=0
		// skips the loop and fills plainly.
		r = Math.max(0, Math.min(r, Math.min(w / 2, h)));
		for (int dy = 0; dy < r; dy++) {
			final int in = inset(dy, r);
			final int row = top ? y + dy : y + h - dy - 1;
			this.g.method_25294(x + in, row, x + w - in, row + 1, color);
		}
		if (top) g.method_25294(x, y + r, x + w, y + h, color);
		else g.method_25294(x, y, x + w, y + h - r, color);
	}

	/** 1px rounded rectangle outline. */
	public void outline(final int x, final int y, final int w, final int h, int r, final int color) {
		// Under 2 px the top and bottom edges would coincide.
		if (w < 2 || h < 2) return;
		r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
		// The top and bottom edges run only between the row-0 insets; the loop below draws the
		// corners.
		int prevIn = r == 0 ? 0 : inset(0, r);
		this.g.method_25294(x + prevIn, y, x + w - prevIn, y + 1, color);
		this.g.method_25294(x + prevIn, y + h - 1, x + w - prevIn, y + h, color);
		for (int dy = 1; dy < r; dy++) {
			final int in = inset(dy, r);
			// Each row draws the horizontal step since the previous row, at least 1 px. On flat
			// parts of the arc the curve would otherwise break into gaps.
			final int len = Math.max(1, prevIn - in);
			this.g.method_25294(x + in, y + dy, x + in + len, y + dy + 1, color);
			this.g.method_25294(x + w - in - len, y + dy, x + w - in, y + dy + 1, color);
			this.g.method_25294(x + in, y + h - dy - 1, x + in + len, y + h - dy, color);
			this.g.method_25294(x + w - in - len, y + h - dy - 1, x + w - in, y + h - dy, color);
			prevIn = in;
		}
		// The sides start at y+r, where the corner loop ends.
		this.g.method_25294(x, y + r, x + 1, y + h - r, color);
		this.g.method_25294(x + w - 1, y + r, x + w, y + h - r, color);
	}

	/**
	 * Soft outer glow for rounded rects (stacked outline expansions at
	 * falling alpha). Used on selected and hovered cards, primary buttons
	 * and active tabs.
	 */
	public void glow(final int x, final int y, final int w, final int h, final int r, final int color,
	                 final float strength) {
		// Below this strength every ring would round to near-zero alpha.
		if (strength <= 0.01f) return;
		for (int i = 3; i >= 1; i--) {
			// Three 1 px rings, outermost first, at alpha factors 0.18, 0.28 and 0.55 of strength.
			// The rings are 1 px apart and never overlap.
			this.outline(x - i, y - i, w + i * 2, h + i * 2, r + i, alpha(color, strength * (0.55f / i)));
		}
	}

	/** Soft rounded drop shadow — a few offset translucent rounds. */
	public void shadow(final int x, final int y, final int w, final int h, final int r) {
		for (int i = 1; i <= 4; i++) {
			// Layer i=1 is the rect shifted down 2 px; i=4 reaches 3 px out and 1 px above.
			// Overlapping 0x0C layers darken toward the middle.
			this.round(x - i + 1, y - i + 3, w + i * 2 - 2, h + i * 2 - 2, r + i, 0x0C000000);
		}
	}

	/** Rounded rect with a vertical colour gradient. */
	public void roundGradient(final int x, final int y, final int w, final int h, final int r, final int top,
	                          final int bottom) {
		// h <= 0 draws nothing because the loop does not run.
		final int rr = Math.max(0, Math.min(r, Math.min(w, h) / 2));
		for (int dy = 0; dy < h; dy++) {
			int in = 0;
			if (dy < rr) in = inset(dy, rr);
			else if (dy >= h - rr) in = inset(h - 1 - dy, rr);
			this.g.method_25294(x + in, y + dy, x + w - in, y + dy + 1,
					mix(top, bottom, h <= 1 ? 0 : dy / (float) (h - 1)));
		}
	}

	// ---- shell surfaces ---------------------------------------------------

	/** Glass panel: soft shadow, tint, top sheen, hairline border. */
	public void panel(final int x, final int y, final int w, final int h, final int r) {
		this.shadow(x, y, w, h, r);
		this.round(x, y, w, h, r, BG);
		// The sheen is inset 1 px and at most 18 px or a third of the height, so the outline drawn
		// next stays visible.
		this.roundHalf(x + 1, y + 1, w - 2, Math.min(18, h / 3), r - 1, 0x08FFFFFF, true);
		// Drawn last so the border sits over the fill and the sheen.
		this.outline(x, y, w, h, r, LINE_STRONG);
	}

	/** Filled rect with a small corner radius. */
	public void rect(final int x, final int y, final int w, final int h, final int color) {
		this.round(x, y, w, h, 3, color);
	}

	public void border(final int x, final int y, final int w, final int h, final int color) {
		this.outline(x, y, w, h, 3, color);
	}

	/** Nav card / option row with a soft selected glow + accent border. */
	public void card(final int x, final int y, final int w, final int h, final boolean hovered,
	                 final boolean selected) {
		final float t = this.hoverAnim(x, y, w, h);
		// Selected cards ignore hover for the fill; only unselected ones ease between CARD and
		// CARD_HOVER.
		final int bg = selected ? CARD_ON : mix(CARD, CARD_HOVER, t);
		this.round(x, y, w, h, 6, bg);
		if (selected) {
			this.glow(x, y, w, h, 6, ACCENT, 0.9f);
			this.outline(x, y, w, h, 6, ACCENT);
		} else {
			this.glow(x, y, w, h, 6, ACCENT, t * 0.6f);
			this.outline(x, y, w, h, 6, mix(LINE, ACCENT_GLOW, t));
		}
	}

	// ---- text ---------------------------------------------------------------

	public void text(final String s, final int x, final int y, final int color) {
		this.g.method_51433(this.font, s, x, y, color, false);
	}

	/** Body text with a subtle drop shadow for legibility on glass. */
	public void textShadow(final String s, final int x, final int y, final int color) {
		this.g.method_51433(this.font, s, x, y, color, true);
	}

	public void centered(final String s, final int cx, final int y, final int color) {
		this.g.method_51433(this.font, s, cx - this.font.method_1727(s) / 2, y, color, false);
	}

	/** Faux-bold via a 1px double draw — used for headings & emphasis. */
	public void bold(final String s, final int x, final int y, final int color) {
		this.g.method_51433(this.font, s, x, y, color, false);
		this.g.method_51433(this.font, s, x + 1, y, color, false);
	}

	public void boldCentered(final String s, final int cx, final int y, final int color) {
		// The +1 counts the extra pixel column added by the doubled draw, so the text centres
		// correctly.
		this.bold(s, cx - (this.font.method_1727(s) + 1) / 2, y, color);
	}

	/**
	 * A larger heading (vanilla font scaled), drawn at (x, y) top-left with
	 * faux-bold for stroke weight.
	 */
	public void heading(final String s, final int x, final int y, final int color, final float scale) {
		final var matrices = this.g.method_51448();
		matrices.pushMatrix();
		// Translate comes before scale, so x and y stay in unscaled pixels while the 1 px bold
		// offset scales with the text.
		matrices.translate(x, y);
		matrices.scale(scale, scale);
		this.g.method_51433(this.font, s, 0, 0, color, false);
		this.g.method_51433(this.font, s, 1, 0, color, false);
		// Pop so the scale does not affect anything drawn after the heading.
		matrices.popMatrix();
	}

	/** Uppercase section/stat caption. */
	public void small(final String s, final int x, final int y, final int color) {
		// Locale.ROOT keeps uppercasing the same whatever the user's locale.
		this.g.method_51433(this.font, s.toUpperCase(Locale.ROOT), x, y, color, false);
	}

	public int smallWidth(final String s) {
		// Measures the uppercased form because that is what small() draws.
		return this.font.method_1727(s.toUpperCase(Locale.ROOT));
	}

	public void smallCentered(final String s, final int cx, final int y, final int color) {
		this.small(s, cx - this.smallWidth(s) / 2, y, color);
	}

	/** Clip text to a pixel width with an ellipsis. */
	public String fit(final String s, final int width) {
		if (this.font.method_1727(s) <= width) return s;
		// If width is narrower than "..", the prefix is empty and only ".." is returned. That can
		// still exceed width.
		return this.font.method_27523(s, Math.max(0, width - this.font.method_1727(".."))) + "..";
	}

	public int width(final String s) {
		return this.font.method_1727(s);
	}

	/** Draws wrapped description text (max {@code maxLines}), returns lines used. */
	public int paragraph(final String s, final int x, final int y, final int width, final int color,
	                     final int maxLines) {
		// Splits on single spaces. Lines are 10 px apart. A single word wider than width gets its
		// own line unclipped, unless it falls on the last allowed line.
		final String[] words = s.split(" ");
		StringBuilder line = new StringBuilder();
		int lines = 0;
		for (final String word : words) {
			final String next = line.isEmpty() ? word : line + " " + word;
			if (this.font.method_1727(next) > width && !line.isEmpty()) {
				// With maxLines 0 or less this never matches, so the line count is unlimited.
				if (lines == maxLines - 1) {
					// Last allowed line: fit the rest with an ellipsis.
					this.text(this.fit(line + " " + word, width), x, y + lines * 10, color);
					return lines + 1;
				}
				this.text(line.toString(), x, y + lines * 10, color);
				lines++;
				line = new StringBuilder(word);
			} else {
				line = new StringBuilder(next);
			}
		}
		// Flushes the last partial line. An empty string draws nothing and returns 0.
		if (!line.isEmpty()) {
			this.text(line.toString(), x, y + lines * 10, color);
			lines++;
		}
		return lines;
	}

	// ---- controls -----------------------------------------------------------

	/** Rounded button: primary filled (accent) or ghost (card). */
	public void button(final int x, final int y, final int w, final int h, final String label, final boolean primary,
	                   final Runnable action) {
		final float t = this.hoverAnim(x, y, w, h);
		// The radius is at most 6 and at most half the height, so buttons 12 px tall or less
		// become pills.
		final int r = Math.min(6, h / 2);
		if (primary) {
			this.glow(x, y, w, h, r, ACCENT, 0.35f + t * 0.5f);
			this.round(x, y, w, h, r, mix(ACCENT, ACCENT_HOVER, t));
		} else {
			this.round(x, y, w, h, r, mix(CARD, CARD_HOVER, t));
			this.outline(x, y, w, h, r, mix(LINE_STRONG, ACCENT_GLOW, t));
		}
		// Leaves 4 px padding per side. (h - 8) / 2 centres an 8 px line.
		this.centered(this.fit(label, w - 8), x + w / 2, y + (h - 8) / 2,
				primary ? ACCENT_INK : TEXT);
		// Registered after drawing, so it sits above regions added earlier. In stepper() the -/+
		// buttons are the only click targets. A null action draws the button with no click area.
		if (action != null) {
			this.area(x, y, w, h, action);
		}
	}

	/** Pill tab for an in-page sub-tab strip. */
	public void tab(final int x, final int y, final int w, final int h, final String label, final boolean active,
	                final Runnable action) {
		final float t = this.hoverAnim(x, y, w, h);
		final int r = h / 2;
		if (active) {
			this.glow(x, y, w, h, r, ACCENT, 0.5f);
			this.round(x, y, w, h, r, ACCENT);
		} else {
			// The inactive fill fades in from fully transparent as hover rises.
			this.round(x, y, w, h, r, alpha(CARD_HOVER, t));
		}
		final int col = active ? ACCENT_INK : mix(MUTED, TEXT, t);
		// Caption text is treated as 7 px tall when centring.
		this.smallCentered(label, x + w / 2, y + (h - 7) / 2, col);
		this.area(x, y, w, h, action);
	}

	/** Sidebar navigation entry with an accent rail. */
	public void navItem(final int x, final int y, final int w, final String label, final boolean active,
	                    final Runnable action) {
		final int h = 20;
		final float t = this.hoverAnim(x, y, w, h);
		if (active) {
			this.round(x, y, w, h, 5, CARD_ON);
			this.round(x, y + 4, 2, h - 8, 1, ACCENT);
		} else {
			this.round(x, y, w, h, 5, alpha(CARD, t));
		}
		this.text(label, x + 10, y + 6, active ? TEXT : mix(MUTED, TEXT, t));
		this.area(x, y, w, h, action);
	}

	/** Toggle switch, 22x12. */
	public void switchAt(final int x, final int y, final boolean on) {
		this.round(x, y, 22, 12, 6, on ? ACCENT : 0xFF3A3A46);
		// The 8 px knob keeps a 2 px margin on either side: 2 when off, 22-2-8 = 12 when on.
		final int kx = on ? x + 12 : x + 2;
		this.round(kx, y + 2, 8, 8, 4, on ? ACCENT_INK : 0xFFC9CBD4);
	}

	/**
	 * Module row: title + switch on one line, wrapped description beneath,
	 * whole card clickable to toggle.
	 */
	public void module(final int x, final int y, final int w, final int h, final String title, final String desc,
	                   final boolean on, final Runnable toggle) {
		this.card(x, y, w, h, this.hover(x, y, w, h), false);
		if (on) this.round(x + 1, y + 4, 2, h - 8, 1, ACCENT);
		// w-40 keeps the title clear of the switch, which starts at w-30.
		this.text(this.fit(title, w - 40), x + 9, y + 8, TEXT);
		if (desc != null) this.paragraph(desc, x + 9, y + 21, w - 18, FAINT, 2);
		this.switchAt(x + w - 30, y + 7, on);
		// One region covers the whole card, so a click anywhere, including on the switch, toggles.
		this.area(x, y, w, h, toggle);
	}

	/** Option row: label left, accent value right, whole row cycles on click. */
	public void option(final int x, final int y, final int w, final String label, final String value,
	                   final Runnable action) {
		final int h = 22;
		this.card(x, y, w, h, this.hover(x, y, w, h), false);
		this.text(label, x + 9, y + 7, TEXT);
		final int vw = this.width(value);
		this.text(value, x + w - vw - 9, y + 7, ACCENT);
		this.area(x, y, w, h, action);
	}

	/** Stepper row: label + value flanked by -/+ buttons. */
	public void stepper(final int x, final int y, final int w, final String label, final int value,
	                    final Runnable minus, final Runnable plus) {
		final int h = 22;
		this.round(x, y, w, h, 6, CARD);
		this.outline(x, y, w, h, 6, LINE);
		this.text(label, x + 9, y + 7, TEXT);
		// Minus covers bx..bx+16, the value centres at bx+31, and plus covers bx+46..bx+62, ending
		// flush at x+w.
		final int bx = x + w - 62;
		this.button(bx, y + 3, 16, 16, "-", false, minus);
		this.centered(String.valueOf(value), bx + 31, y + 7, ACCENT);
		this.button(bx + 46, y + 3, 16, 16, "+", false, plus);
	}

	/** Toggle row: label left, switch right; the whole row toggles. */
	public void toggleRow(final int x, final int y, final int w, final String label, final boolean on,
	                      final Runnable toggle) {
		final int h = 22;
		this.card(x, y, w, h, this.hover(x, y, w, h), false);
		this.text(label, x + 9, y + 7, TEXT);
		// y+5 centres the 12 px switch in the 22 px row.
		this.switchAt(x + w - 30, y + 5, on);
		this.area(x, y, w, h, toggle);
	}

	/** Small rounded ✕ close button. */
	public void close(final int x, final int y, final Runnable action) {
		this.closeSized(x, y, 16, action);
	}

	public void closeSized(final int x, final int y, final int s, final Runnable action) {
		final float t = this.hoverAnim(x, y, s, s);
		// The radius is a third of the size, at most 5.
		this.round(x, y, s, s, Math.min(5, s / 3), mix(CARD_HOVER, ACCENT, t));
		this.outline(x, y, s, s, Math.min(5, s / 3), mix(LINE_STRONG, ACCENT_HOVER, t));
		// The close icon is centred as a 7 px square.
		Icons.draw(this, "close", x + (s - 7) / 2, y + (s - 7) / 2, 1, TEXT);
		this.area(x, y, s, s, action);
	}

	/** Small status pill with a tinted fill and matching text. */
	public void pill(final int x, final int y, final int w, final int h, final String label, final int fill,
	                 final int ink) {
		this.round(x, y, w, h, h / 2, fill);
		this.smallCentered(label, x + w / 2, y + (h - 7) / 2, ink);
	}

	/** Search field: rounded box + icon + left-clipped text with a blinking caret. */
	public void field(final int x, final int y, final int w, final int h, final String value,
	                  final String placeholder, final boolean focused) {
		final float t = this.hoverAnim(x, y, w, h);
		this.round(x, y, w, h, h / 2, 0xF0101014);
		this.outline(x, y, w, h, h / 2, focused ? ACCENT : mix(LINE_STRONG, ACCENT_GLOW, t));
		Icons.draw(this, "search", x + 7, y + (h - 9) / 2, 1, focused ? ACCENT : FAINT);
		final boolean empty = value.isEmpty();
		final String shown = empty ? placeholder : value;
		// Clamp from the left so the tail (where the caret is) stays visible.
		int tx = x + 20;
		String clipped = shown;
		// Drops leading characters until the rest fits; an empty string ends the loop.
		while (this.width(clipped) > w - 28 && !clipped.isEmpty()) {
			clipped = clipped.substring(1);
		}
		this.text(clipped, tx, y + (h - 8) / 2, empty ? FAINT : TEXT);
		// Wall-clock blink: 500 ms on, 500 ms off.
		if (focused && System.currentTimeMillis() / 500 % 2 == 0) {
			// Over a placeholder the caret sits at the start, because the placeholder width is not
			// counted.
			final int cx = tx + (empty ? 0 : this.width(clipped)) + 1;
			this.g.method_25294(cx, y + 4, cx + 1, y + h - 4, ACCENT);
		}
	}

	// ---- the CyvoNix logo -----------------------------------------------
	private static final class_11719 LOGO_FONT =
			new class_11719.class_11721(class_2960.method_60655("cyvonix", "badge"));

	/**
	 * Draws the CyvoNix mark with the given pixel size (the badge glyph
	 * rescaled from its ~9px native height to {@code px}).
	 */
	public void logoMark(final int x, final int y, final float px) {
		// The glyph is taken from the badge font set in LOGO_FONT, not the default font.
		final class_2561 mark =
				class_2561.method_43470("\ue002")
						.method_27694(st -> st.method_27704(LOGO_FONT));
		final var matrices = this.g.method_51448();
		matrices.pushMatrix();
		matrices.translate(x, y);
		// Scales the 9 px glyph to px; px=12 gives a factor of 1.33.
		matrices.scale(px / 9f, px / 9f);
		this.g.method_51439(this.font, mark, 0, 0, 0xFFFFFFFF, false);
		matrices.popMatrix();
	}

	/** "LOST CLIENT" logotype: glyph badge + bold wordmark with an accent second word. */
	public void logo(final int x, final int y) {
		this.logoMark(x - 1, y - 2, 12f);
		this.bold("LOST", x + 14, y + 1, TEXT);
		// The +1 makes room for the faux-bold extra column of "LOST".
		this.bold("CLIENT", x + 14 + this.width("LOST ") + 1, y + 1, ACCENT);
	}

	public void fill(final int x1, final int y1, final int x2, final int y2, final int color) {
		this.g.method_25294(x1, y1, x2, y2, color);
	}

	public class_332 g() {
		return this.g;
	}
}
