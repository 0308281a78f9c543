// Host helper: the vanilla HUD elements the stand-in draws (crosshair, scoreboard sidebar, chat).
package net.minecraft.standin;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_9779;

public final class VanillaHud {
    // set by the "sidebar" command
    public static volatile List<String> sidebarLines = List.of();

    private VanillaHud() {
    }

    public static void crosshair(class_332 g, class_9779 t) {
        int cx = g.method_51421() / 2, cy = g.method_51443() / 2;
        // Two flat light-grey rectangles, where the game draws a crosshair sprite that inverts the
        // colours behind it.
        g.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xFFE0E0E0);
        g.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xFFE0E0E0);
    }

    public static void sidebar(class_332 g, class_9779 t) {
        List<String> lines = sidebarLines;
        if (lines.isEmpty()) return;
        class_327 font = class_310.method_1551().field_1772;
        int w = 0;
        for (String l : lines) w = Math.max(w, font.method_1727(l));
        int right = g.method_51421() - 1, lh = font.field_2000;
        int top = (g.method_51443() - lines.size() * lh) / 2;
        g.method_25294(right - w - 2, top - 1, right + 1, top + lines.size() * lh, 0x50000000);
        for (int i = 0; i < lines.size(); i++) {
            String l = lines.get(i);
            g.method_51433(font, l, right - font.method_1727(l), top + i * lh, 0xFFFFFFFF, false);
        }
    }

    // the last 10 chat lines, newest at the bottom, above the bottom-left corner, at the chat scale
    public static void chat(class_332 g, class_9779 t) {
        class_310 mc = class_310.method_1551();
        class_338 chat = mc.field_1705.method_1743();
        List<class_2561> all = chat.standin$messages();
        // The last ten lines show whatever their age, where the game's closed chat fades each line
        // out after a few seconds and sets its line count by the chat height option.
        List<class_2561> shown = all.subList(Math.max(0, all.size() - 10), all.size());
        if (shown.isEmpty()) return;
        float scale = (float) (double) mc.field_1690.method_42554().method_41753();
        double opacity = mc.field_1690.method_42542().method_41753() * 0.9 + 0.1;
        int text = ((int) (255 * opacity) << 24) | 0xFFFFFF, back = ((int) (128 * opacity) << 24);
        int width = chat.standin$width(), lh = mc.field_1772.field_2000;
        g.method_51448().pushMatrix();
        g.method_51448().translate(0, g.method_51443() - 40);
        g.method_51448().scale(scale, scale);
        g.method_44379(0, -shown.size() * lh, width + 8, 0);
        for (int i = 0; i < shown.size(); i++) {
            int y = -(shown.size() - i) * lh;
            g.method_25294(0, y, width + 8, y + lh, back);
            g.method_51439(mc.field_1772, shown.get(i), 4, y + 1, text, true);
        }
        g.method_44380();
        g.method_51448().popMatrix();
    }
}
