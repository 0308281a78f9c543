/*
 * Renders one page of a catalog type's items, up to nine, each in a square cell of a centered 3x3
 * grid over a flat BG fill. On the first frame it logs each cell's item id and bounds in window
 * pixels. pages tells callers how many pages a type has; the page index is fixed per screen.
 */
package gg.cyvonix.mod.screen;

import gg.cyvonix.mod.CyvoNixMod;
import gg.cyvonix.mod.cosmetic.Catalog;
import gg.cyvonix.mod.cosmetic.Loadout;
import gg.cyvonix.mod.cosmetic.Preview;
import gg.cyvonix.mod.cosmetic.WingModels;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Catalog capture: one page of up to nine items of a type in a 3x3 grid on a
 * plain backdrop, with a CYVONIX CAPTURE log line per cell (in screen
 * pixels) written on the first frame.
 */
@Environment(EnvType.CLIENT)
public class CaptureScreen extends class_437 {
    public static final int BG = 0xFF1A1D26;

    private final Catalog.Type type;
    private final int page;
    private boolean logged;

    public CaptureScreen(Catalog.Type type, int page) {
        super(class_2561.method_43470("Capture"));
        this.type = type;
        this.page = page;
    }

    public static int pages(Catalog.Type type) {
        // Ceiling division by nine: 10 items give 18 / 9 = 2 pages, 9 give 1, and an empty type
        // gives 0.
        return (Catalog.ofType(type).size() + 8) / 9;
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_25294(0, 0, field_22789, field_22790, BG);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        List<Catalog.Item> items = Catalog.ofType(type);
        // square cells, centered
        int cell = Math.min(field_22789, field_22790) / 3 - 2;
        int x0 = (field_22789 - cell * 3) / 2;
        int y0 = (field_22790 - cell * 3) / 2;
        // The logged bounds are multiplied by this GUI scale factor, turning scaled GUI units into
        // window pixels.
        double scale = field_22787.method_22683().method_4495();

        for (int i = 0; i < 9; i++) {
            int idx = page * 9 + i;
            if (idx >= items.size()) break;
            Catalog.Item item = items.get(idx);
            int cx = x0 + (i % 3) * cell;
            int cy = y0 + (i / 3) * cell;

            // A fresh Loadout per cell holds only this item, so each preview shows one cosmetic.
            Loadout only = new Loadout();
            only.set(type, item.id());
            if (type == Catalog.Type.HAT) {
                Preview.draw(g, cx, cy, cx + cell, cy + cell, 28f, 14f, 2.15f, 1.78f, only, 0f);
            } else {
                // wings: zoom shrinks as the model's scale grows
                float s = WingModels.scale(item.id());
                // With s = 1 the zoom is 0.66; with s = 2 it drops to about 0.455.
                Preview.draw(g, cx, cy, cx + cell, cy + cell, 165f, 6f,
                        0.66f / (0.55f + 0.45f * s), 1.3f, only, 0f);
            }
            if (!logged) {
                CyvoNixMod.LOG.info("CYVONIX CAPTURE {} {} {} {} {}",
                        item.id(),
                        Math.round(cx * scale), Math.round(cy * scale),
                        Math.round(cell * scale), Math.round(cell * scale));
            }
        }
        // Set after the loop, so only the first rendered frame logs. A page past the end logs
        // nothing yet still sets it.
        logged = true;
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the capture screen is open.
        return false;
    }
}
