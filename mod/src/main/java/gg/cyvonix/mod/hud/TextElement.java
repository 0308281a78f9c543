package gg.cyvonix.mod.hud;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A simple box containing scaled multi-line text. Subclasses supply the lines;
 * styling comes from {@link HudElement}. {@link #visible} is driven by whether
 * there are any lines, so empty boxes hide in-game.
 */
@Environment(EnvType.CLIENT)
public abstract class TextElement extends HudElement {
    protected static final int PAD = 4;
    /**
     * Per-line advance. Height drops the gap after the last line: 3 lines with padding give
     * 3*10-1+8 = 37.
     */
    protected static final int LINE = 10;

    protected TextElement(String id, String name, boolean enabled, float x, float y) {
        super(id, name, enabled, x, y);
    }

    /** The currently-visible lines. Empty → hidden in-game. */
    protected abstract List<String> lines(class_310 mc, boolean editing);

    /**
     * Padding only with a background, so bare text starts at the origin.
     */
    private int pad() {
        return background ? PAD : 0;
    }

    @Override
    public int width(class_310 mc, boolean editing) {
        class_327 f = mc.field_1772;
        int w = 0;
        for (String l : lines(mc, editing)) w = Math.max(w, f.method_1727(l));
        return w + pad() * 2;
    }

    @Override
    public int height(class_310 mc, boolean editing) {
        // At least one line high, so an empty element keeps a box in the editor.
        int n = Math.max(1, lines(mc, editing).size());
        return n * LINE - 1 + pad() * 2;
    }

    @Override
    public boolean visible(class_310 mc) {
        // Uses editing=false, so editor-only placeholder lines never make it show in-game.
        return !lines(mc, false).isEmpty();
    }

    @Override
    public void draw(class_332 g, class_310 mc, boolean editing) {
        List<String> lines = lines(mc, editing);
        // Unscaled local size; renderAt's pose scale does the scaling.
        int w = width(mc, editing);
        int h = height(mc, editing);
        if (background) g.method_25294(0, 0, w, h, backgroundColor);
        int y = pad();
        for (String l : lines) {
            g.method_51433(mc.field_1772, l, pad(), y, textColor, textShadow);
            y += LINE;
        }
    }
}
