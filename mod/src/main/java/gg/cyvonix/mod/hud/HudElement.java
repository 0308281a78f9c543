package gg.cyvonix.mod.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * A movable HUD element with a position relative to the screen (0..1) on each
 * axis, anchored at its top-left corner, and layout-relevant styling (scale, text
 * colour, background).
 *
 * <p>Concrete behaviour is supplied by subclasses (see {@link TextElement}); {@link
 * HudManager} owns the list.
 */
@Environment(EnvType.CLIENT)
public abstract class HudElement {
    public final String id;
    public final String name;
    /** Disabled elements are skipped by the in-game HUD render. */
    public boolean enabled;
    /** Top-left position as a fraction of the slack on each axis (0 = left/top edge). */
    public float x, y;
    /**
     * Scale multiplies the measured size in scaledWidth/scaledHeight and is also applied as the
     * pose scale in renderAt, so content never scales itself.
     */
    public float scale = 1f;
    public int textColor = 0xFFFFFFFF;
    public boolean background = true;
    public int backgroundColor = 0x70000000;
    /** Drop shadow under the element's text (on by default for legibility). */
    public boolean textShadow = true;

    /**
     * Styling fields start at the defaults that resetStyle restores.
     */
    protected HudElement(String id, String name, boolean enabled, float x, float y) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.x = x;
        this.y = y;
    }

    /// ---------- content (abstract) ----------

    /** Natural width/height of the content at scale 1 (may be a placeholder if nothing to show). */
    public abstract int width(class_310 mc, boolean editing);
    public abstract int height(class_310 mc, boolean editing);

    /** Draw content at origin, honoring {@code backgroundColor} when {@link #background}. */
    public abstract void draw(class_332 g, class_310 mc, boolean editing);

    /** Whether to draw right now (e.g. hide when empty). */
    public boolean visible(class_310 mc) {
        return true;
    }

    /// ---------- layout helpers ----------

    public int scaledWidth(class_310 mc, boolean editing) {
        // Never below 1, so an element with no content still has a size. Rounded, e.g. width 37 at
        // scale 1.5 is 55.5, which gives 56.
        return Math.max(1, Math.round(width(mc, editing) * scale));
    }

    public int scaledHeight(class_310 mc, boolean editing) {
        return Math.max(1, Math.round(height(mc, editing) * scale));
    }

    /** Top-left screen x for the current fractional position, clamped on-screen. */
    public int screenX(class_310 mc, int screenWidth, boolean editing) {
        // x scales only the free space, so any x in 0..1 keeps the box on-screen. E.g. screen 320,
        // box 60, x 0.5 gives 130. A box wider than the screen pins to 0.
        return Math.round(x * Math.max(0, screenWidth - scaledWidth(mc, editing)));
    }

    public int screenY(class_310 mc, int screenHeight, boolean editing) {
        return Math.round(y * Math.max(0, screenHeight - scaledHeight(mc, editing)));
    }

    /** Set the position from a screen-space top-left, clamped fully on-screen. */
    public void setScreenPos(class_310 mc, int px, int py, int screenWidth, int screenHeight, boolean editing) {
        // Slack is floored at 1 to avoid dividing by zero; then any px above 0 clamps to 1.
        int freeX = Math.max(1, screenWidth - scaledWidth(mc, editing));
        int freeY = Math.max(1, screenHeight - scaledHeight(mc, editing));
        x = clamp01((float) px / freeX);
        y = clamp01((float) py / freeY);
    }

    /**
     * Draw this element at its position. Stacks the current pose (translate to the
     * top-left corner, then scale) and delegates to {@link #draw}, so subclasses just
     * draw content in their own local space from the origin — no position math.
     */
    public void renderAt(class_332 g, class_310 mc, int sw, int sh, boolean editing) {
        int sx = screenX(mc, sw, editing);
        int sy = screenY(mc, sh, editing);
        // Translate comes before scale so the offset stays in screen pixels. Every push needs its
        // pop.
        g.method_51448().pushMatrix();
        g.method_51448().translate(sx, sy);
        g.method_51448().scale(scale, scale);
        draw(g, mc, editing);
        g.method_51448().popMatrix();
    }

    /**
     * Must match the field initialisers above.
     */
    public void resetStyle() {
        scale = 1f;
        textColor = 0xFFFFFFFF;
        background = true;
        backgroundColor = 0x70000000;
        textShadow = true;
    }

    protected static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
