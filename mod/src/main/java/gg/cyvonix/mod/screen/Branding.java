/*
 * Hooks every screen init and acts only on the title and pause screens, adding the mod's entry
 * buttons: CyvoNix, Wardrobe, Themes and, on pause, Edit HUD. With themed menus off, these are
 * plain buttons stacked at the top right. With themed menus on, the pause title is swapped by
 * reflection and the entries form a column level with the center buttons. The large buttons are
 * then pulled out of the screen's renderables, and an after-render hook redraws them through
 * drawButton on LcUi panels. Both reflective field lookups are cached in static fields after the
 * first success.
 */
package gg.cyvonix.mod.screen;

import gg.cyvonix.mod.feature.Features;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;

/**
 * Adds the CyvoNix side column to the title and pause screens and, when
 * themed menus are on, draws their large buttons in the LcUi style. The
 * screens themselves stay the vanilla ones; only the title and widgets are
 * changed through the Fabric Screen API.
 */
@Environment(EnvType.CLIENT)
public final class Branding {
    private Branding() {
    }

    /**
     * One side column entry: the button label, the icon name that Icons.draw gets when themed, and
     * the action its button runs.
     */
    @Environment(EnvType.CLIENT)
    private record Side(String label, String icon, Runnable action) {
    }

    // the screen's renderables list, found once by reflection
    private static Field renderablesField;
    // the screen's title field, found once by reflection
    private static Field titleField;

    /**
     * Each call adds another AFTER_INIT listener, so this belongs in client setup once. The
     * listener runs on every init of a matching screen, so buttons and the render hook are rebuilt
     * for each init.
     */
    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            boolean title = screen instanceof class_442;
            boolean pause = screen instanceof class_433;
            if (!title && !pause) return;

            // entries of the side column; the pause menu also gets Edit HUD
            List<Side> side = new ArrayList<>();
            // Each action passes the current screen to the screen it opens.
            side.add(new Side("CyvoNix", "sliders",
                    () -> client.method_1507(new CyvoNixMenuScreen(screen))));
            if (pause) side.add(new Side("Edit HUD", "layout",
                    () -> client.method_1507(new HudEditorScreen(screen))));
            side.add(new Side("Wardrobe", "shirt",
                    () -> client.method_1507(new WardrobeScreen(screen))));
            side.add(new Side("Themes",
                    "palette", () -> client.method_1507(new CyvoNixMenuScreen(screen, CyvoNixMenuScreen.THEMES))));

            List<class_339> widgets = Screens.getButtons(screen);
            // center column: the buttons above the bottom strip
            List<class_339> center = new ArrayList<>();
            for (var wd : widgets) {
                // Only buttons whose bottom edge is above h - 12 count. With h = 240, a button at
                // y 220 with height 20 ends at 240 and is left out as part of the bottom strip.
                if (wd instanceof class_4185 && wd.method_46427() + wd.method_25364() < h - 12) center.add(wd);
            }
            if (!Features.get().themedMenus) {
                // menu theming off: keep the entry buttons, in vanilla style
                for (int i = 0; i < side.size(); i++) {
                    Side s = side.get(i);
                    // Stacked at the top right: x = w - 86 leaves a 6 pixel margin for the 80 wide
                    // button, and row i sits at y = 6 + 24i, so four entries span y 6 to 98.
                    widgets.add(class_4185.method_46430(class_2561.method_43470(s.label), b -> s.action.run())
                            .method_46434(w - 86, 6 + i * 24, 80, 20).method_46431());
                }
                // Returning here skips retitling and all theming, so with the feature off nothing
                // is removed from the renderables.
                return;
            }
            if (pause) {
                // retitle the pause menu to CyvoNix, including the widget showing the old title
                String old = screen.method_25440().getString();
                class_2561 name = class_2561.method_43470("CyvoNix");
                retitle(screen, name);
                for (var wd : Screens.getButtons(screen)) {
                    // Only non-button widgets are renamed, so a button whose text equals the old
                    // title keeps it.
                    if (!(wd instanceof class_4185) && wd.method_25369().getString().equals(old))
                        wd.method_25355(name);
                }
            }

            // ONE right-side column level with the vanilla column: theme "Client" +
            // the mod's entry buttons (CyvoNix/Edit HUD/Wardrobe/Themes).
            int firstY = h / 4 + 48; // vanilla's stock center column
            // The column starts at the highest center button. With h = 240 the default is 108, and
            // a center button at y 96 pulls it up to 96; with no center buttons the default stays.
            for (var wd : center) firstY = Math.min(firstY, wd.method_46427());
            int top = firstY;
            // Width is clamped to 64..108 from the room right of the vanilla column. w = 480 gives
            // 240 - 133 = 107, so colX = 363; w = 320 gives 27, clamped to 64, so colX = 246.
            int colW = Math.max(64, Math.min(108, w / 2 - 133));
            int colX = w - colW - 10;
            List<class_339> sideWidgets = new ArrayList<>();
            for (int i = 0; i < side.size(); i++) {
                Side s = side.get(i);
                class_4185 b = class_4185.method_46430(class_2561.method_43470(s.label), x -> s.action.run())
                        .method_46434(colX, top + i * 24, colW, 20).method_46431();
                // Also kept in sideWidgets, whose order matches side, so the draw pass can look up
                // each button's icon by index.
                widgets.add(b);
                sideWidgets.add(b);
            }

            // themed buttons: the large ones; taken out of the screen's
            // renderables so only the themed draw below shows them
            Set<class_339> themed = new HashSet<>();
            // This runs after the side buttons were added, so they are themed too. A button counts
            // as large when wider or taller than 24, so small square icon buttons keep their
            // vanilla look.
            for (var wd : widgets) {
                if (wd instanceof class_4185 && wd.method_46427() + wd.method_25364() < h - 12
                        && (wd.method_25368() > 24 || wd.method_25364() > 24))
                    themed.add(wd);
            }
            List<?> renderables = renderables(screen);
            // Without the renderables list nothing is removed and no render hook is registered, so
            // the large buttons keep their vanilla drawing rather than being drawn twice.
            if (renderables == null) return;
            renderables.removeIf(themed::contains);

            LcUi ui = new LcUi();
            // the first themed button of the center column gets the filled accent style
            class_339 primary = center.stream().filter(themed::contains)
                    .findFirst().orElse(null);
            // Registered on this screen instance, so the hook captures this init's center, themed,
            // side and column values, while widget visibility is read fresh each frame.
            ScreenEvents.afterRender(screen).register((s2, graphics, mx, my, delta) -> {
                ui.begin(graphics, mx, my);

                // soft panel behind the large center buttons
                int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE;
                // x1 and y1 start at Integer.MAX_VALUE, so x2 > x1 below holds only after at least
                // one visible large center button widened the box; otherwise no panel is drawn.
                int x2 = 0, y2 = 0;
                for (var wd : center) {
                    if (wd.field_22764 && (wd.method_25368() > 24 || wd.method_25364() > 24)) {
                        x1 = Math.min(x1, wd.method_46426());
                        y1 = Math.min(y1, wd.method_46427());
                        x2 = Math.max(x2, wd.method_46426() + wd.method_25368());
                        y2 = Math.max(y2, wd.method_46427() + wd.method_25364());
                    }
                }
                // The panel pads the buttons' bounding box by 12 on every side, with corner radius
                // 10.
                if (x2 > x1) ui.panel(x1 - 12, y1 - 12, x2 - x1 + 24, y2 - y1 + 24, 10);
                // the theme "Client" group hugging the side column
                int sx = colX - 7, sy = top - 22;
                // The height covers one 24 pixel row per entry plus 28 for the header and padding.
                // With four entries that is 124, starting 22 above the first button so the Client
                // label fits above it.
                int sh = side.size() * 24 + 28;
                ui.panel(sx, sy, colW + 14, sh, 10);
                ui.small("Client", colX + 2, sy + 9, LcUi.FAINT);
                // A one pixel rule runs from just after the Client label to two pixels short of
                // the column's right edge.
                ui.fill(colX + ui.smallWidth("Client") + 7, sy + 11,
                        colX + colW - 2, sy + 12, LcUi.LINE);

                // small icon widgets still draw here directly;
                // themed buttons go through drawButton
                for (var wd : center) {
                    // The vanilla pass drew these small widgets before this hook, under the panels
                    // painted above, so drawing them again puts them back on top.
                    if (!wd.field_22764 || themed.contains(wd)) continue;
                    wd.method_25394(graphics, mx, my, delta);
                }
                for (var wd : themed) {
                    if (!wd.field_22764) continue;
                    // indexOf is -1 for center buttons, which then get no icon and a centered
                    // label.
                    int si = sideWidgets.indexOf(wd);
                    drawButton(ui, wd, mx, my, wd == primary, si >= 0 ? side.get(si).icon() : null);
                }
            });
        });
    }

    /**
     * Draws one themed button at its own bounds, with the hover value t driving a slight scale-up,
     * the glow and the color blends. The primary button gets a filled accent look, and the rest
     * get a card with an outline. Side column buttons get an icon and a left-aligned label. The
     * matrix push here pairs with the pop at the end.
     */
    private static void drawButton(LcUi ui, class_339 button, int mx, int my,
                                   boolean primary, String sideIcon) {
        int x = button.method_46426(), y = button.method_46427(), bw = button.method_25368(), bh = button.method_25364();
        float t = button.field_22763 ? ui.hoverAnim(x, y, bw, bh) : 0f;
        boolean focus = button.method_25370();
        // At full hover (t = 1) the button grows by 3 percent. The translate, scale,
        // translate-back order keeps its center fixed.
        float scale = 1f + 0.03f * t;
        ui.g().method_51448().pushMatrix();
        ui.g().method_51448().translate(x + bw / 2f, y + bh / 2f);
        ui.g().method_51448().scale(scale, scale);
        ui.g().method_51448().translate(-(x + bw / 2f), -(y + bh / 2f));
        // Corner radius is capped at half the height: a 20 tall button gets 6, a 10 tall one gets
        // 5.
        int r = Math.min(6, bh / 2);

        // An inactive primary falls to the card branch, so the accent fill shows only while
        // active. Its glow strength runs from 0.40 idle to 0.90 at full hover.
        if (primary && button.field_22763) {
            ui.glow(x, y, bw, bh, r, LcUi.ACCENT, 0.40f + 0.5f * t);
            ui.round(x, y, bw, bh, r, LcUi.mix(LcUi.ACCENT, LcUi.ACCENT_HOVER, t));
        } else {
            ui.glow(x, y, bw, bh, r, LcUi.ACCENT, 0.55f * t);
            ui.round(x, y, bw, bh, r, LcUi.mix(0xD81A1A21, LcUi.CARD_HOVER, t));
            // Keyboard focus pins the outline to the accent; otherwise it blends toward the glow
            // color with hover.
            int edge = focus ? LcUi.ACCENT : LcUi.mix(LcUi.LINE_STRONG, LcUi.ACCENT_GLOW, t);
            ui.outline(x, y, bw, bh, r, edge);
        }

        // Inactive buttons always get the faint color, even when primary.
        int color = !button.field_22763 ? LcUi.FAINT
                : primary ? LcUi.ACCENT_INK
                : LcUi.TEXT;
        String label = button.method_25369().getString();
        if (sideIcon != null) {
            // Client column: icon + left-aligned label, arrow on the roomy ones
            Icons.draw(ui, sideIcon, x + 6, y + (bh - 9) / 2, 1,
                    LcUi.mix(LcUi.MUTED, LcUi.ACCENT, Math.max(t, 0.35f)));
            // A button 96 or wider reserves room for the arrow. bw = 107 fits the label in 75
            // pixels with the arrow, while bw = 64 fits it in 42 without.
            boolean arrow = bw >= 96;
            ui.text(ui.fit(label, bw - (arrow ? 32 : 22)), x + 19, y + (bh - 8) / 2, color);
            if (arrow) Icons.draw(ui, "arrow", x + bw - 12, y + (bh - 9) / 2, 1,
                    LcUi.mix(LcUi.FAINT, LcUi.ACCENT, t));
        } else {
            ui.centered(ui.fit(label, bw - 8), x + bw / 2, y + (bh - 8) / 2, color);
        }
        ui.g().method_51448().popMatrix();
    }

    /**
     * Writes the title into the first non-static field of that text type declared on the base
     * screen class, cached in titleField. Any reflective or runtime failure is swallowed, leaving
     * the title unchanged.
     */
    private static void retitle(class_437 screen, class_2561 title) {
        try {
            if (titleField == null) {
                for (var f : class_437.class.getDeclaredFields()) {
                    if (f.getType() == class_2561.class && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        titleField = f;
                        break;
                    }
                }
            }
            if (titleField != null) titleField.set(screen, title);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    /**
     * Returns the screen's live renderables list, found as the first declared List field whose
     * single type argument is the renderable type, and caches that field in renderablesField.
     * Returns null when no field matches or reading it fails. The caller edits the returned list
     * in place.
     */
    private static List<?> renderables(class_437 screen) {
        try {
            if (renderablesField == null) {
                for (var f : class_437.class.getDeclaredFields()) {
                    if (!List.class.isAssignableFrom(f.getType())) continue;
                    if (!(f.getGenericType() instanceof ParameterizedType p)) continue;
                    if (p.getActualTypeArguments().length == 1
                            && p.getActualTypeArguments()[0] == class_4068.class) {
                        f.setAccessible(true);
                        renderablesField = f;
                        break;
                    }
                }
            }
            return renderablesField == null ? null : (List<?>) renderablesField.get(screen);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
