/*
 * Draws a centred, tabbed client menu and routes its clicks, typing and scrolling back into the
 * feature settings, HUD elements and profiles. Each frame the render method lays out the header
 * tabs and then draws one body: the mod card grid or a single mod's options page, the theme
 * gallery, or the profile list. Drawing also registers the click actions that the click handler
 * later runs through ui.click. The selected tab, category filter, search text, focus flag, open
 * options page and scroll offset live in fields that survive between frames. Most edits go through
 * saved(), which sanitizes the settings and then writes the config.
 */
package gg.cyvonix.mod.screen;

import gg.cyvonix.mod.config.ConfigManager;
import gg.cyvonix.mod.config.FeatureSettings;
import gg.cyvonix.mod.feature.DisplayTweaks;
import gg.cyvonix.mod.feature.Features;
import gg.cyvonix.mod.hud.HudElement;
import gg.cyvonix.mod.hud.HudManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * The CyvoNix menu: a tabbed panel with Mods, Settings (theme gallery), Cosmetics and Profiles. Every mod has its own options page.
 */
@Environment(EnvType.CLIENT)
public class CyvoNixMenuScreen extends LcScreen {

    /**
     * Index of the Mods tab in TOP_TABS. The one-argument constructor opens on it, and the scroll
     * handler checks it to decide whether the grid's limit applies.
     */
    public static final int MODS = 0;
    /**
     * Index of the Settings tab, which shows the theme gallery. Index 2 never becomes top, because
     * clicking it opens WardrobeScreen. Index 3 is matched by its literal value in the render
     * switch.
     */
    public static final int THEMES = 1;

    /**
     * Header tab labels; a label's position in this array is the value stored in top.
     */
    private static final String[] TOP_TABS = {"Mods", "Settings", "Cosmetics", "Profiles"};

    /**
     * One card in the mods grid. key picks the options page, and HUD elements use "hud:" plus
     * their id. on is read fresh each time. A null toggle marks a mod that is shown as "Always on"
     * and has no switch.
     */
    @Environment(EnvType.CLIENT)
    private record Mod(String key, String name, String category, String icon, String desc, BooleanSupplier on, Runnable toggle) {
    }

    /**
     * Drawing helper. begin is called at the start of each render, and the click areas registered
     * while drawing are what ui.click acts on in the click handler.
     */
    private final LcUi ui = new LcUi();
    /**
     * Screen shown again when this menu closes.
     */
    private final class_437 parent;

    /**
     * Selected header tab index, seeded by the constructor.
     */
    private int top;
    /**
     * Index into FILTERS; 0 ("All") turns the category test off.
     */
    private int filter;
    /**
     * Search text, capped at 32 characters by the character handler; it is lower-cased and trimmed
     * before matching.
     */
    private String search = "";
    /**
     * While true, typed characters go into search and every key press is consumed by this screen.
     */
    private boolean searchFocused;

    /**
     * Mod whose options page replaces the card grid; null shows the grid.
     */
    private Mod options;
    /**
     * Vertical scroll offset in pixels, shared by the grid, the options page and the theme
     * gallery, so most switches between them reset it to 0.
     */
    private int scroll;
    /**
     * Grid scroll limit, recomputed on each grid render; the scroll handler uses the value left by
     * the last frame.
     */
    private int maxScroll;

    public CyvoNixMenuScreen(class_437 parent) {
        this(parent, MODS);
    }

    public CyvoNixMenuScreen(class_437 parent, int tab) {
        super(class_2561.method_43470("CyvoNix"));
        this.parent = parent;
        this.top = tab;
    }

    /** The panel is 640 x 350 whenever it fits; small windows get the space they have. */
    private int pw() {
        // Keeps an 8-pixel margin on each side; for example, a 500-wide window gives a 484-wide
        // panel.
        return Math.min(640, this.field_22789 - 16);
    }

    private int ph() {
        // Same margin vertically: a 300-high window gives 284, and the body then gets 234.
        return Math.min(350, this.field_22790 - 16);
    }

    private void saved() {
        // Sanitize runs before the write, so stored values have passed through whatever limits
        // sanitize applies. The feature and HUD edits in this screen call this method.
        Features.get().sanitize();
        ConfigManager.save();
    }

    /**
     * Rebuilds the full list on every call, once per grid frame, then keeps the entries that pass
     * both the category filter and the search.
     */
    private List<Mod> mods() {
        FeatureSettings s = Features.get();
        List<Mod> out = new ArrayList<>();
        // HUD elements first.
        for (HudElement e : HudManager.elements()) {
            // The lambdas look the element up by id on each call instead of holding e, so they act
            // on whatever HudManager returns for that id at the time. A missing element reads as
            // off, and its toggle does nothing.
            String id = e.id;
            // The stopwatch is filed under Mechanic, and other HUD elements under HUD. ICON falls
            // back to "layout", and DESC can yield null, which the options page skips.
            String cat = id.equals("stopwatch") ? "Mechanic" : "HUD";
            out.add(new Mod("hud:" + id, e.name, cat, ICON.getOrDefault(id, "layout"), DESC.get(id),
                    () -> {
                        HudElement cur = HudManager.byId(id);
                        return cur != null && cur.enabled;
                    },
                    () -> {
                        HudElement cur = HudManager.byId(id);
                        if (cur != null) {
                            cur.enabled = !cur.enabled;
                            saved();
                        }
                    }));
        }
        // Visual.
        out.add(new Mod("crosshair", "Custom Crosshair", "Visual", "crosshair",
                "Your own crosshair shape and colour.", () -> !"vanilla".equals(s.crosshairStyle), () -> {
            // Any custom style toggles back to vanilla, and vanilla always toggles to plus_dot, so
            // a custom style chosen earlier is not restored.
            s.crosshairStyle = "vanilla".equals(s.crosshairStyle) ? "plus_dot" : "vanilla";
            saved();
        }));
        // No toggle, and on reports true, so this card reads "Always on".
        out.add(new Mod("scoreboard", "Scoreboard", "Visual", "scoreboard",
                "Resize the sidebar scoreboard.", () -> true, null));
        out.add(new Mod("chat", "Chat", "Visual", "chat",
                "Show chat; change its size, opacity and width.", () -> !s.hideChat, () -> {
            s.hideChat = !s.hideChat;
            saved();
        }));
        out.add(new Mod("menus", "Client Menus", "Visual", "layout",
                "CyvoNix title and pause screens.", () -> true, null));
        // Movement.
        out.add(new Mod("sprint", "Toggle Sprint", "Movement", "movement",
                "Tap sprint once to keep sprinting.", () -> s.toggleSprint, () -> {
            s.toggleSprint = !s.toggleSprint;
            saved();
        }));
        out.add(new Mod("sneak", "Toggle Sneak", "Movement", "sneak",
                "Tap sneak once to keep sneaking.", () -> s.toggleSneak, () -> {
            s.toggleSneak = !s.toggleSneak;
            saved();
        }));

        List<Mod> shown = new ArrayList<>();
        // For example, the query " XYZ" becomes "xyz", which the coords alias below matches.
        String q = search.toLowerCase(Locale.ROOT).trim();
        for (Mod m : out) {
            boolean cat = filter == 0 || m.category.equals(FILTERS[filter]);
            // Matches a substring of the name or category, plus two aliases. Coords matches any
            // query containing "cord" or "xyz". Ping matches exactly "ms" or any query containing
            // "latency".
            boolean match = q.isEmpty()
                    || m.name.toLowerCase(Locale.ROOT).contains(q)
                    || m.category.toLowerCase(Locale.ROOT).contains(q)
                    || (m.key.equals("hud:coords") && (q.contains("cord") || q.contains("xyz")))
                    || (m.key.equals("hud:ping") && (q.equals("ms") || q.contains("latency")));
            if (cat && match) {
                shown.add(m);
            }
        }
        return shown;
    }

    /**
     * Chip labels. Entries 1 to 4 are compared with equals against the category strings set in
     * mods(), so they must match exactly.
     */
    private static final String[] FILTERS = {"All", "HUD", "Visual", "Movement", "Mechanic"};

    /**
     * Icon name per HUD element id; ids not listed get "layout".
     */
    private static final Map<String, String> ICON = Map.ofEntries(
            Map.entry("fps", "fps"), Map.entry("cps", "cps"), Map.entry("ping", "ping"),
            Map.entry("coords", "coords"), Map.entry("direction", "direction"),
            Map.entry("memory", "memory"), Map.entry("potions", "potions"), Map.entry("armor", "armor"),
            Map.entry("keystrokes", "keystrokes"), Map.entry("stopwatch", "stopwatch"),
            Map.entry("movement", "movement"));

    /**
     * Description per HUD element id; ids not listed give null, and no description line is drawn.
     */
    private static final Map<String, String> DESC = Map.ofEntries(
            Map.entry("fps", "Frames per second, measured by the game."),
            Map.entry("cps", "Left and right clicks per second."),
            Map.entry("ping", "Your latency to the server."),
            Map.entry("coords", "X, Y and Z position."),
            Map.entry("direction", "Facing direction and axis."),
            Map.entry("memory", "Java memory in use."),
            Map.entry("potions", "Active effects with time left."),
            Map.entry("armor", "Armor and held item durability."),
            Map.entry("keystrokes", "WASD, mouse and space keys."),
            Map.entry("stopwatch", "Timer with start/stop keys."),
            Map.entry("movement", "Shows toggle sprint and sneak."));

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // The base render runs first, so the panel is drawn over its output.
        super.method_25394(g, mouseX, mouseY, delta);
        ui.begin(g, mouseX, mouseY);
        int w = pw(), h = ph();
        // Centres the panel in the window.
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        ui.panel(x, y, w, h, 12);

        // Header: logo + name, centred tabs, close button.
        ui.logo(x + 14, y + 13);
        // Right edge of the logo block plus 12 of padding; the tabs may not start left of this
        // point.
        int logoEnd = x + 14 + 14 + ui.width("LOST CLIENT") + 12;
        int closeX = x + w - 30;
        // Each tab gets an equal share of the span between logoEnd and the close button, clamped
        // to 46..66. For example, a 300-pixel span gives 75, which clamps to 66, and tabsW is then
        // 4*66+3*4 = 276.
        int tabW = Math.max(46, Math.min(66, (x + w - 40 - logoEnd - 12) / TOP_TABS.length));
        int tabsW = TOP_TABS.length * tabW + (TOP_TABS.length - 1) * 4;
        // Centred in the panel, but pushed right to logoEnd if centring would overlap the logo.
        int tx = Math.max(logoEnd, x + (w - tabsW) / 2);
        for (int i = 0; i < TOP_TABS.length; i++) {
            int idx = i;
            ui.tab(tx + i * (tabW + 4), y + 10, tabW, 16, TOP_TABS[i], top == i, () -> {
                // Cosmetics opens WardrobeScreen with this menu as its parent and leaves top
                // unchanged. The other tabs switch top, close any options page and reset the
                // scroll.
                if (idx == 2) {
                    field_22787.method_1507(new WardrobeScreen(this));
                } else {
                    top = idx;
                    options = null;
                    scroll = 0;
                }
            });
        }
        // Runs the same close method as leaving the screen, so the config is saved first.
        ui.closeSized(closeX, y + 8, 20, this::method_25419);
        ui.fill(x + 12, y + 34, x + w - 12, y + 35, LcUi.LINE);

        // The body starts below the divider at y+34 and leaves 8 pixels at the bottom.
        int bodyY = y + 42;
        int bodyH = h - 50;
        switch (top) {
            case THEMES:
                settings(x + 14, bodyY, w - 28, bodyH);
                break;
            // Profiles gets no height, and its list is neither clipped nor scrolled.
            case 3: // Profiles
                profiles(x + 14, bodyY, w - 28);
                break;
            default:
                modsTab(x, bodyY, w, bodyH);
                break;
        }
    }

    // ------------------------------------------------------------------ Mods tab

    private void modsTab(int x, int y, int w, int h) {
        int sw = 112; // left profile rail
        ui.round(x + 10, y, sw, h, 8, LcUi.SIDEBAR);
        ui.small("Profiles", x + 20, y + 9, LcUi.FAINT);
        var profiles = ConfigManager.profiles();
        String active = Features.get().activeProfile;
        // The rail lists at most six profiles; the full list is on the Profiles tab.
        for (int i = 0; i < profiles.size() && i < 6; i++) {
            String p = profiles.get(i);
            boolean on = p.equals(active);
            ui.navItem(x + 14, y + 20 + i * 22, sw - 8, ui.fit(p, sw - 30), on, () -> {
                // Clicking the active profile does nothing; loading another closes the options
                // page and resets the scroll.
                if (!on) {
                    ConfigManager.loadProfile(p);
                    options = null;
                    scroll = 0;
                }
            });
        }
        // Both buttons are pinned to the bottom of the rail, measured from h.
        ui.button(x + 16, y + h - 46, sw - 12, 16, "Wardrobe", false,
                () -> field_22787.method_1507(new WardrobeScreen(this)));
        ui.button(x + 16, y + h - 25, sw - 12, 17, "EDIT HUD LAYOUT", true,
                () -> field_22787.method_1507(new HudEditorScreen(this)));

        // Right side: either the options page or the card grid.
        int cx = x + sw + 20;
        int cw = w - sw - 30;
        // While a page is open, the grid code below does not run, so maxScroll is not updated. The
        // scroll handler then uses its fixed cap of 240 instead.
        if (options != null) {
            optionsPanel(cx, y, cw, h);
            return;
        }

        // Filter chips and search share one row.
        int fx = cx;
        for (int i = 0; i < FILTERS.length; i++) {
            int idx = i;
            // Chip width follows its label; after the loop, fx sits just past the last chip.
            int fw = ui.smallWidth(FILTERS[i]) + 16;
            ui.tab(fx, y, fw, 14, FILTERS[i], filter == i, () -> {
                filter = idx;
                scroll = 0;
            });
            fx += fw + 4;
        }
        // The search box takes the last 130 pixels of the row, or starts 6 past the chips if they
        // reach further, so it shrinks instead of overlapping them.
        int sx = Math.max(fx + 6, cx + cw - 130);
        int searchW = (cx + cw) - sx;
        ui.field(sx, y - 1, searchW, 16, search, "Search mods...", searchFocused);
        // A click here focuses the box. The click handler clears focus before dispatching, so a
        // click anywhere else leaves it unfocused.
        ui.area(sx, y - 1, searchW, 16, () -> searchFocused = true);

        int gridTop = y + 22;
        int gridBottom = y + h;
        List<Mod> list = mods();
        // Four columns from 420 pixels of width, otherwise three.
        int cols = cw >= 420 ? 4 : 3;
        int gap = 8;
        // For example, with w 640, cw is 498, so cardW is (498-24)/4 = 118 and cardH is
        // round(109.74) = 110, inside the 88..118 clamp.
        int cardW = (cw - gap * (cols - 1)) / cols;
        // Height rides the width, so narrow windows get shorter cards.
        int cardH = Math.max(88, Math.min(118, Math.round(cardW * 0.93f)));
        // Ceiling division: 10 mods in 4 columns gives 3 rows.
        int rows = (list.size() + cols - 1) / cols;
        // Adds 3 pixels of top padding and 6 of bottom padding. For 3 rows of 110 this gives
        // 3+330+16+6 = 355. With h 300 the viewport is 278, so maxScroll is 77; an empty list
        // gives 0.
        int contentH = rows > 0 ? 3 + rows * cardH + (rows - 1) * gap + 6 : 0;
        maxScroll = Math.max(0, contentH - (gridBottom - gridTop));
        // Pulls the offset back when filtering or searching shortens the list, so the grid never
        // sits past its end.
        if (scroll > maxScroll) {
            scroll = maxScroll;
        }

        // Opens a clip region for the grid viewport, with 4 pixels of slack on each side for the
        // card glow. The matching method_44380 call is at the end of this method.
        ui.g().method_44379(cx - 4, gridTop, cx + cw + 4, gridBottom);
        for (int i = 0; i < list.size(); i++) {
            Mod m = list.get(i);
            int px = cx + (i % cols) * (cardW + gap);
            int py = gridTop + 3 + (i / cols) * (cardH + gap) - scroll;
            // Skips cards entirely above or below the viewport.
            if (py + cardH < gridTop || py > gridBottom) {
                continue;
            }
            modCard(m, px, py, cardW, cardH, gridTop, gridBottom);
        }
        if (list.isEmpty()) {
            ui.centered("No mods match \"" + search + "\"", cx + cw / 2, gridTop + 30, LcUi.FAINT);
        }
        ui.g().method_44380();
    }

    /** Registers a clickable area, trimmed to the visible list viewport. */
    private void clippedArea(int x, int y, int w, int h, int clipTop, int clipBottom, Runnable action) {
        // Cuts the area to the viewport. For example, y 100, h 40 and clipTop 120 give an area
        // from 120 to 140. An area entirely outside registers nothing, so the hidden parts of
        // scrolled cards cannot be clicked.
        int y1 = Math.max(y, clipTop), y2 = Math.min(y + h, clipBottom);
        if (y2 <= y1 || w <= 0) {
            return;
        }
        ui.area(x, y1, w, y2 - y1, action);
    }

    private void modCard(Mod m, int x, int y, int w, int h, int clipTop, int clipBottom) {
        boolean on = m.on.getAsBoolean();
        // t is a hover blend factor that drives the fill, glow and outline colours together.
        float t = ui.hoverAnim(x, y, w, h);
        ui.round(x, y, w, h, 8, LcUi.mix(LcUi.CARD, LcUi.CARD_HOVER, t));
        ui.glow(x, y, w, h, 8, LcUi.ACCENT, t * 0.6f);
        ui.outline(x, y, w, h, 8, LcUi.mix(LcUi.LINE, LcUi.ACCENT_GLOW, t));

        // Round icon badge with a small glyph.
        int iconS = 2;
        // The glyph is 9 units at scale 2, so 18 pixels, centred inside the 30-pixel badge.
        int iconPx = 9 * iconS;
        int icx = x + w / 2, icy = y + 8;
        ui.round(icx - 15, icy, 30, 30, 15, on ? LcUi.ACCENT_SOFT : 0x14FFFFFF);
        Icons.draw(ui, m.icon, icx - iconPx / 2, icy + (30 - iconPx) / 2, iconS,
                on ? LcUi.ACCENT : LcUi.MUTED);

        ui.boldCentered(ui.fit(m.name, w - 10), icx, y + 43, LcUi.TEXT);

        // Bottom strips: the options bar, then the enable/disable row at the very bottom.
        int barH = 14, pillH = 15;
        // by equals y+h-33. For h 110 the options bar runs from 77 to 91 and the pill from 92 to
        // 107, relative to y.
        int by = y + h - barH - pillH - 4;
        // The card body toggles the mod, but never covers the strips below.
        if (m.toggle != null) {
            // The body area stops at by, so clicks on the bar or pill are not also taken as a body
            // toggle.
            clippedArea(x + 2, y + 2, w - 4, Math.max(0, by - (y + 2)), clipTop, clipBottom, m.toggle);
        }
        // Hover uses the same clipped rectangle as the click area, so the highlight appears only
        // where a click would register.
        boolean optionsHover = ui.hover(x + 4, Math.max(by, clipTop), w - 8,
                Math.max(0, (Math.min(by + barH, clipBottom) - Math.max(by, clipTop))));
        ui.round(x + 4, by, w - 8, barH, 3, optionsHover ? LcUi.mix(LcUi.BAR, LcUi.ACCENT, 0.25f) : LcUi.BAR);
        ui.smallCentered("Options", x + w / 2 - 4, by + 4, optionsHover ? LcUi.TEXT : LcUi.MUTED);
        Icons.draw(ui, "gear", x + w - 17, by + 2, 1, optionsHover ? LcUi.ACCENT : LcUi.FAINT);
        // Opening a page also drops search focus and starts the page at the top.
        clippedArea(x + 4, by, w - 8, barH, clipTop, clipBottom, () -> {
            options = m;
            searchFocused = false;
            scroll = 0;
        });
        int py = y + h - pillH - 3;
        boolean pillHover = ui.hover(x + 4, Math.max(py, clipTop), w - 8,
                Math.max(0, (Math.min(py + pillH, clipBottom) - Math.max(py, clipTop))));
        // On shows the accent colour, or ACCENT_HOVER when hovered. Off shows slate, lightened
        // toward DISABLED on hover.
        int fill = on ? LcUi.ACCENT : (pillHover ? LcUi.mix(LcUi.SLATE, LcUi.DISABLED, 0.5f) : LcUi.SLATE);
        if (on && pillHover) {
            fill = LcUi.ACCENT_HOVER;
        }
        // Untoggleable mods get a fixed pill and no click area.
        if (m.toggle == null) {
            ui.round(x + 4, py, w - 8, pillH, 5, LcUi.alpha(LcUi.ACCENT, 0.35f));
            ui.smallCentered("Always on", x + w / 2, py + 4, LcUi.TEXT);
        } else {
            ui.round(x + 4, py, w - 8, pillH, 5, fill);
            ui.smallCentered(on ? "Enabled" : "Disabled", x + w / 2, py + 4, on ? LcUi.ACCENT_INK : LcUi.MUTED);
            clippedArea(x + 4, py, w - 8, pillH, clipTop, clipBottom, m.toggle);
        }
    }

    private void optionsPanel(int x, int y, int w, int h) {
        // The caller only comes here when options is set.
        Mod m = options;
        ui.round(x, y, w, h, 8, LcUi.CARD);
        ui.outline(x, y, w, h, 8, LcUi.LINE_STRONG);
        ui.button(x + 8, y + 8, 54, 16, "< Back", false, () -> {
            options = null;
            scroll = 0;
        });
        Icons.draw(ui, m.icon, x + 72, y + 9, 1, LcUi.ACCENT);
        ui.bold(m.name, x + 86, y + 12, LcUi.TEXT);
        // Master enable/disable for this mod, top right.
        boolean on = m.on.getAsBoolean();
        // The master switch runs the same toggle as the card body and pill.
        if (m.toggle == null) {
            ui.pill(x + w - 86, y + 9, 76, 14, "Always on", LcUi.alpha(LcUi.ACCENT, 0.35f), LcUi.TEXT);
        } else {
            ui.pill(x + w - 86, y + 9, 76, 14, on ? "Enabled" : "Disabled",
                    on ? LcUi.ACCENT : LcUi.SLATE, on ? LcUi.ACCENT_INK : LcUi.MUTED);
            ui.area(x + w - 86, y + 9, 76, 14, m.toggle);
        }
        int cx = x + 10;
        // Clips below the header row, so scrolled content slides under the Back button and pill,
        // which are drawn before this call.
        ui.g().method_44379(x + 1, y + 28, x + w - 1, y + h - 3);
        // Content shifts up by scroll, which the scroll handler caps at 240 on this page.
        int cy = y + 32 - scroll;
        int cw = w - 20;
        if (m.desc != null) {
            ui.text(ui.fit(m.desc, cw), cx, cy, LcUi.FAINT);
        }
        // The description line takes 14 pixels whether or not it exists.
        cy += 14;
        FeatureSettings s = Features.get();
        class_315 o = field_22787.field_1690;

        if (m.key.startsWith("hud:")) {
            // Strips the "hud:" prefix set in mods() to recover the element id.
            HudElement e = HudManager.byId(m.key.substring(4));
            // The clip region is closed before returning, as at the normal end.
            if (e == null) {
                ui.g().method_44380();
                return;
            }
            // Shown as a percentage. Each step of 0.1 is rounded to one decimal so repeated float
            // steps cannot drift, and the result is clamped to 0.5..2.5. For example, 1.0-0.1
            // gives round(9.0)/10 = 0.9.
            ui.stepper(cx, cy, cw, "Scale", Math.round(e.scale * 100), () -> {
                e.scale = Math.max(0.5f, Math.round((e.scale - 0.1f) * 10) / 10f);
                saved();
            }, () -> {
                e.scale = Math.min(2.5f, Math.round((e.scale + 0.1f) * 10) / 10f);
                saved();
            });
            ui.card(cx, cy + 26, cw, 22, ui.hover(cx, cy + 26, cw, 22), false);
            ui.text("Text colour", cx + 9, cy + 33, LcUi.TEXT);
            ui.round(cx + cw - 24, cy + 30, 14, 14, 4, e.textColor);
            ui.outline(cx + cw - 24, cy + 30, 14, 14, 4, LcUi.LINE_STRONG);
            // The whole 22-pixel row is the click target, not just the swatch.
            ui.area(cx, cy + 26, cw, 22, () -> {
                e.textColor = Ui.nextColor(e.textColor);
                saved();
            });
            ui.toggleRow(cx, cy + 52, cw, "Background", e.background, () -> {
                e.background = !e.background;
                saved();
            });
            ui.toggleRow(cx, cy + 78, cw, "Text shadow", e.textShadow, () -> {
                e.textShadow = !e.textShadow;
                saved();
            });
            ui.button(cx, cy + 106, 110, 18, "Reset style", false, () -> {
                e.resetStyle();
                saved();
            });
            ui.button(cx + 116, cy + 106, 130, 18, "Move it on screen", true,
                    () -> field_22787.method_1507(new HudEditorScreen(this)));
        } else if (m.key.equals("crosshair")) {
            // Live preview.
            int pv = 70;
            ui.round(cx, cy, pv, pv, 6, 0x50000000);
            // The preview uses the live settings, so each change shows on the next frame.
            DisplayTweaks.drawCrosshair(ui.g(), s, cx + pv / 2, cy + pv / 2);
            int ox = cx + pv + 8;
            int ow = cw - pv - 8;
            var styles = Arrays.asList(DisplayTweaks.CROSSHAIR_STYLES);
            ui.option(ox, cy, ow, "Style", pretty(s.crosshairStyle), () -> {
                // Cycles through CROSSHAIR_STYLES. An unknown current style has indexOf -1, so it
                // moves to index 0.
                s.crosshairStyle = styles.get((styles.indexOf(s.crosshairStyle) + 1) % styles.size());
                saved();
            });
            ui.option(ox, cy + 25, ow, "Colour", "change", () -> {
                s.crosshairColor = Ui.nextColor(s.crosshairColor);
                saved();
            });
            ui.toggleRow(ox, cy + 50, ow, "Dark outline", s.crosshairOutline, () -> {
                s.crosshairOutline = !s.crosshairOutline;
                saved();
            });
            // No bounds are applied here; the size, gap and thickness values pass through sanitize
            // in saved() before being stored.
            ui.stepper(cx, cy + 78, cw, "Size", s.crosshairSize, () -> {
                s.crosshairSize--;
                saved();
            }, () -> {
                s.crosshairSize++;
                saved();
            });
            ui.stepper(cx, cy + 103, cw, "Gap", s.crosshairGap, () -> {
                s.crosshairGap--;
                saved();
            }, () -> {
                s.crosshairGap++;
                saved();
            });
            ui.stepper(cx, cy + 128, cw, "Thickness", s.crosshairThickness, () -> {
                s.crosshairThickness--;
                saved();
            }, () -> {
                s.crosshairThickness++;
                saved();
            });
        } else if (m.key.equals("scoreboard")) {
            ui.option(cx, cy, cw, "Scoreboard size", Math.round(s.scoreboardScale * 100) + "%", () -> {
                float[] steps = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f};
                int i = 0;
                // Finds the first step above the current value, with a tolerance of 0.01. So 1.0
                // gives i=3 and becomes 1.25, 0.6 becomes 0.75, and 1.5 gives i=5, which wraps to
                // 0.5.
                while (i < steps.length && steps[i] <= s.scoreboardScale + 0.01f) {
                    i++;
                }
                s.scoreboardScale = steps[i % steps.length];
                saved();
            });
        } else if (m.key.equals("chat")) {
            // Chat values live in the game's options object o rather than FeatureSettings, so
            // saved() is not used; method_1640 is called after each change instead.
            ui.option(cx, cy, cw, "Chat size", Math.round(o.method_42554().method_41753() * 100) + "%", () -> {
                double v = o.method_42554().method_41753() + 0.25;
                // Cycles 0.5, 0.75, 1.0 and then back to 0.5; the 1.001 threshold allows for
                // floating-point error in the sum.
                o.method_42554().method_41748(v > 1.001 ? 0.5 : v);
                o.method_1640();
                field_22787.field_1705.method_1743().method_1817();
            });
            ui.option(cx, cy + 25, cw, "Chat opacity", Math.round(o.method_42542().method_41753() * 100) + "%", () -> {
                double v = o.method_42542().method_41753() + 0.25;
                // Cycles 0.25 to 1.0 and wraps to 0.25. Unlike size and width, opacity makes no
                // method_1817 call.
                o.method_42542().method_41748(v > 1.001 ? 0.25 : v);
                o.method_1640();
            });
            ui.option(cx, cy + 50, cw, "Chat width", Math.round(o.method_42556().method_41753() * 100) + "%", () -> {
                double v = o.method_42556().method_41753() + 0.25;
                // Same 0.25..1.0 cycle as opacity.
                o.method_42556().method_41748(v > 1.001 ? 0.25 : v);
                o.method_1640();
                field_22787.field_1705.method_1743().method_1817();
            });
        } else if (m.key.equals("menus")) {
            ui.paragraph("The CyvoNix title and pause screens use your theme colours. Pick a theme in "
                    + "Settings.", cx, cy, cw, LcUi.MUTED, 3);
            // Jumps to the Settings tab and closes this page.
            ui.button(cx, cy + 34, 120, 18, "Open themes", true, () -> {
                top = THEMES;
                options = null;
            });
        } else {
            // Reached by the sprint and sneak mods, which have no settings beyond their toggle.
            ui.paragraph("Press your sprint or sneak key once to lock it on, press it again to let go. "
                    + "Works with keyboard keys.", cx, cy, cw, LcUi.MUTED, 3);
        }
        ui.g().method_44380();
    }

    private static String pretty(String style) {
        // Display labels for style ids; "vanilla" and any unknown id fall through to "Vanilla".
        return switch (style) {
            case "plus_dot" -> "Cross + dot";
            case "dot" -> "Dot";
            case "cross" -> "Cross";
            case "brackets" -> "Brackets";
            default -> "Vanilla";
        };
    }

    // ------------------------------------------------------------------ Theme gallery

    private void settings(int x, int y, int w, int h) {
        FeatureSettings s = Features.get();
        ui.small("Theme", x, y, LcUi.FAINT);
        // Three columns from 460 pixels of width, otherwise two.
        int cols = w >= 460 ? 3 : 2;
        int gap = 6;
        int cw = (w - gap * (cols - 1)) / cols;
        int ch = 34;
        int rowsTop = y + 10;
        // Clips the gallery body; yy applies the shared scroll offset.
        ui.g().method_44379(x - 4, rowsTop - 2, x + w + 4, y + h);
        int yy = rowsTop - scroll;
        for (int i = 0; i < Theme.ALL.size(); i++) {
            Theme.Entry t = Theme.ALL.get(i);
            int tx = x + (i % cols) * (cw + gap);
            int ty = yy + (i / cols) * (ch + gap);
            boolean on = t.id().equals(s.uiTheme);
            ui.card(tx, ty, cw, ch, ui.hover(tx, ty, cw, ch), on);
            // Swatch: base panel with accent and mode bars.
            ui.round(tx + 7, ty + 7, 20, 20, 5, 0xFF0E0E12);
            ui.round(tx + 10, ty + 11, 14, 5, 2, t.accent());
            ui.round(tx + 10, ty + 19, 14, 4, 2, 0xFF2A2A32);
            ui.bold(t.name(), tx + 34, ty + 8, on ? t.accent() : LcUi.TEXT);
            // Crimson is labelled "Default" even while active, so it never shows "Active".
            ui.small(t.id().equals("crimson") ? "Default" : (on ? "Active" : "Click to use"),
                    tx + 34, ty + 21, LcUi.FAINT);
            // A click stores the theme id and saves; nothing else on the screen changes.
            ui.area(tx, ty, cw, ch, () -> {
                s.uiTheme = t.id();
                saved();
            });
        }
        int rows = (Theme.ALL.size() + cols - 1) / cols;
        // The key list follows the last theme row and scrolls with it.
        int by = yy + rows * (ch + gap) + 6;
        ui.small("Keys", x, by, LcUi.FAINT);
        // These rows are labels only and register no click area.
        keyRow(x, by + 12, w, "CyvoNix menu", "Right Shift");
        keyRow(x, by + 36, w, "Screenshot", "F2");
        keyRow(x, by + 60, w, "F6 (and Fn+F6)", "kept free");
        ui.g().method_44380();
    }

    private void keyRow(int x, int y, int w, String label, String key) {
        ui.round(x, y, w, 20, 6, LcUi.CARD);
        ui.outline(x, y, w, 20, 6, LcUi.LINE);
        ui.text(label, x + 9, y + 6, LcUi.TEXT);
        // The key badge is sized to its text plus 12 pixels and right-aligned.
        int kw = ui.width(key) + 12;
        ui.round(x + w - kw - 6, y + 4, kw, 12, 4, 0xFF2A2A34);
        ui.text(key, x + w - kw, y + 6, LcUi.ACCENT);
    }

    // ------------------------------------------------------------------ Profiles

    private void profiles(int x, int y, int w) {
        var all = ConfigManager.profiles();
        String active = Features.get().activeProfile;
        ui.small("HUD profiles", x, y, LcUi.FAINT);
        for (int i = 0; i < all.size(); i++) {
            String p = all.get(i);
            boolean on = p.equals(active);
            // Rows are spaced 26 pixels apart with no limit, clip or scroll.
            int ry = y + 10 + i * 26;
            ui.card(x, ry, w, 22, ui.hover(x, ry, w, 22), on);
            Icons.draw(ui, "profile", x + 8, ry + 6, 1, on ? LcUi.ACCENT : LcUi.FAINT);
            ui.text(p, x + 22, ry + 7, on ? LcUi.ACCENT : LcUi.TEXT);
            if (on) {
                ui.pill(x + w - 52, ry + 6, 44, 10, "Active", LcUi.ACCENT, LcUi.ACCENT_INK);
            } else {
                // Only inactive rows are clickable; the active row shows a pill instead.
                ui.area(x, ry, w, 22, () -> ConfigManager.loadProfile(p));
            }
        }
        // The buttons sit 6 pixels below the last profile row.
        int by = y + 10 + all.size() * 26 + 6;
        ui.button(x, by, 120, 18, "+ New profile", true, ConfigManager::createProfile);
        // Delete is offered only when more than one profile exists, so the last one cannot be
        // removed here.
        if (all.size() > 1) {
            ui.button(x + 126, by, 120, 18, "Delete active", false, ConfigManager::deleteActiveProfile);
        }
        ui.paragraph("A profile saves the whole HUD layout: positions, sizes, colours and which elements are on.",
                x, by + 28, w, LcUi.FAINT, 3);
    }

    // ------------------------------------------------------------------ Input

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Focus is remembered and then cleared, so any click unfocuses the search. A click on the
        // search box gets it back through that box's area action.
        boolean wasFocused = searchFocused;
        searchFocused = false;
        // True means a registered area took the click.
        if (ui.click(event.comp_4798(), event.comp_4799())) {
            return true;
        }
        // The click that de-focuses the search shouldn't also press whatever sits under the cursor.
        if (wasFocused) {
            // The click that only unfocused the search is swallowed instead of going to the base
            // handler.
            return true;
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Characters are added only while focused and below 32 characters. The scroll resets so
        // the newly filtered grid starts at the top.
        if (searchFocused && input.method_74227() && search.length() < 32) {
            search += input.method_74226();
            scroll = 0;
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // While focused, every key is consumed, so Escape only unfocuses; it neither closes the
        // screen nor leaves an options page.
        if (searchFocused) {
            if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE) {
                if (!search.isEmpty()) {
                    // Backspace on an empty search is consumed and does nothing.
                    search = search.substring(0, search.length() - 1);
                }
                return true;
            }
            if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE || input.comp_4795() == GLFW.GLFW_KEY_ENTER) {
                searchFocused = false;
                return true;
            }
            return true;
        }
        // Escape on an options page returns to the grid instead of closing the menu.
        if (options != null && input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            options = null;
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25401(double mx, double my, double sx, double sy) {
        // The grid uses its computed limit; the options page and theme gallery share a fixed cap
        // of 240. One notch with sy 1 lowers scroll by 16, and the result is clamped to 0..cap.
        // The event is reported as handled.
        int cap = (top == MODS && options == null) ? maxScroll : 240;
        scroll = Math.max(0, Math.min(cap, scroll - (int) (sy * 16)));
        return true;
    }

    @Override
    public void method_25419() {
        // Saves before showing the parent; the header close button runs this same method.
        ConfigManager.save();
        field_22787.method_1507(parent);
    }
}
