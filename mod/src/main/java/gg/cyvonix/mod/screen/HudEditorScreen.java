/*
 * Lets the user move, resize and restyle every enabled HUD element in place on screen, and saves
 * each change through ConfigManager. A press selects the topmost element under the cursor and
 * records either a move offset or a resize start. Drag events then set the element's position,
 * with snapping to the screen edges and centre lines, or set its scale from how far the cursor is
 * from the element's left edge. Release clears that drag state and saves. Scrolling, arrow keys
 * and the toolbar change elements directly, and the toolbar is rebuilt through LcUi each frame,
 * which gets the first chance at every press.
 */
package gg.cyvonix.mod.screen;

import gg.cyvonix.mod.config.ConfigManager;
import gg.cyvonix.mod.feature.Features;
import gg.cyvonix.mod.hud.HudElement;
import gg.cyvonix.mod.hud.HudManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Live HUD editor. Every enabled element is drawn where it sits, with a border and a handled
 * corner so it is unmistakable what you can move; you drag elements around, drop them against the
 * screen edges or centre lines to snap, resize the selected one, and recolour it.
 */
@Environment(EnvType.CLIENT)
public class HudEditorScreen extends class_437 {

    /**
     * Distance in pixels within which a dragged element's edge or centre is pulled onto the
     * matching screen edge or centre line.
     */
    private static final int SNAP = 4;
    /**
     * Size of the bottom-right resize corner; onHandle accepts HANDLE pixels inside the corner
     * plus 2 outside it.
     */
    private static final int HANDLE = 5;

    private final class_437 parent;
    private HudElement selected;
    /**
     * Non-null only between a press on an element and the release; resizing decides whether drags
     * scale or move it.
     */
    private HudElement dragging;
    private boolean resizing;
    /**
     * Cursor offset from the element's top-left at press time, so a moved element keeps its grip
     * point instead of jumping to the cursor.
     */
    private double offX;
    private double offY;
    private float startScale;
    /**
     * -1 means no guide; otherwise the coordinate of the centre line to highlight, which only a
     * centre snap sets.
     */
    private int snapX = -1;
    private int snapY = -1;

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("CyvoNix HUD editor"));
        this.parent = parent;
    }

    /**
     * Order matters: at() scans from the end and render draws from the start, so the element drawn
     * last is also the one that is picked.
     */
    private List<HudElement> shown() {
        return HudManager.elements().stream().filter(e -> e.enabled).toList();
    }

    private final LcUi ui = new LcUi();

    /**
     * Writes the whole config after each single edit.
     */
    private void changed() {
        ConfigManager.save();
    }

    private void toolbar(class_332 graphics, int mouseX, int mouseY) {
        ui.begin(graphics, mouseX, mouseY);
        // A 360-wide bar 32 pixels above the bottom, horizontally centred; the style bar for the
        // selection sits 30 pixels higher.
        int bw = 360;
        int bx = this.field_22789 / 2 - bw / 2;
        int by = this.field_22790 - 32;
        ui.rect(bx, by, bw, 26, LcUi.BG);
        ui.border(bx, by, bw, 26, LcUi.LINE);
        ui.button(bx + 4, by + 4, 70, 18, "Elements", false, () -> this.field_22787.method_1507(new CyvoNixMenuScreen(this)));
        // Switching or deleting profiles clears the selection, so no element stays selected after
        // the element set changes.
        ui.button(bx + 78, by + 4, 124, 18, "Profile: " + Features.get().activeProfile, false, () -> {
            ConfigManager.nextProfile();
            selected = null;
        });
        ui.button(bx + 206, by + 4, 40, 18, "+ New", false, ConfigManager::createProfile);
        ui.button(bx + 250, by + 4, 44, 18, "Delete", false, () -> {
            ConfigManager.deleteActiveProfile();
            selected = null;
        });
        ui.button(bx + 298, by + 4, 58, 18, "Done", true, this::method_25419);

        if (selected != null) {
            // Callbacks capture e rather than the field, so they act on the element that was
            // selected when the bar was drawn.
            HudElement e = selected;
            int sy = by - 30;
            ui.rect(bx, sy, bw, 26, LcUi.BG);
            ui.border(bx, sy, bw, 26, LcUi.ACCENT);
            ui.button(bx + 4, sy + 4, 50, 18, "Hide", false, () -> { e.enabled = false; selected = null; changed(); });
            ui.button(bx + 58, sy + 4, 56, 18, "Colour", false, () -> { e.textColor = Ui.nextColor(e.textColor); changed(); });
            ui.button(bx + 118, sy + 4, 96, 18, "Background " + (e.background ? "on" : "off"), false, () -> { e.background = !e.background; changed(); });
            ui.button(bx + 218, sy + 4, 76, 18, "Shadow " + (e.textShadow ? "on" : "off"), false, () -> { e.textShadow = !e.textShadow; changed(); });
            ui.button(bx + 298, sy + 4, 58, 18, "Reset", false, () -> { e.resetStyle(); changed(); });
        }
    }

    /**
     * Returns {left, top, right, bottom} in screen pixels, using the element's scaled size.
     */
    private int[] bounds(HudElement e) {
        int x = e.screenX(this.field_22787, this.field_22789, true);
        int y = e.screenY(this.field_22787, this.field_22790, true);
        return new int[]{x, y, x + e.scaledWidth(this.field_22787, true), y + e.scaledHeight(this.field_22787, true)};
    }

    private HudElement at(double mx, double my) {
        List<HudElement> list = shown();
        for (int i = list.size() - 1; i >= 0; i--) {
            int[] box = bounds(list.get(i));
            // The 1-pixel margin matches the outline drawn one pixel outside the box.
            if (mx >= box[0] - 1 && mx <= box[2] + 1 && my >= box[1] - 1 && my <= box[3] + 1) return list.get(i);
        }
        return null;
    }

    private boolean onHandle(HudElement e, double mx, double my) {
        int[] box = bounds(e);
        // Example: for a box ending at right 100 and bottom 50, the handle covers x 95 to 102 and
        // y 45 to 52.
        return mx >= box[2] - HANDLE && mx <= box[2] + 2 && my >= box[3] - HANDLE && my <= box[3] + 2;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Toolbar buttons win over any element lying beneath them.
        if (ui.click(event.comp_4798(), event.comp_4799())) return true;
        HudElement hit = at(event.comp_4798(), event.comp_4799());
        // Any press replaces the selection, so clicking empty space clears it.
        selected = hit;
        // Only button 0 starts a move or resize; other buttons just select, and still report the
        // press as handled when they hit an element.
        if (hit != null && event.method_74245() == 0) {
            dragging = hit;
            resizing = onHandle(hit, event.comp_4798(), event.comp_4799());
            int[] box = bounds(hit);
            offX = event.comp_4798() - box[0];
            offY = event.comp_4799() - box[1];
            startScale = hit.scale;
            return true;
        }
        return hit != null;
    }

    @Override
    public boolean method_25403(class_11909 event, double dx, double dy) {
        if (dragging == null) return super.method_25403(event, dx, dy);
        HudElement e = dragging;
        if (resizing) {
            int[] box = bounds(e);
            float base = e.width(this.field_22787, true);
            // Scale is the cursor's distance from the left edge divided by the unscaled width,
            // e.g. 60 pixels over a 40-wide element gives 1.5; the max(1) guards a zero width.
            float scale = (float) ((event.comp_4798() - box[0]) / Math.max(1f, base));
            // Rounds to steps of 0.05 and clamps to 0.5 to 3.0: 1.53 becomes 30.6, which rounds to
            // 31, giving 1.55.
            e.scale = Math.max(0.5f, Math.min(3.0f, Math.round(scale * 20f) / 20f));
            return true;
        }
        int w = e.scaledWidth(this.field_22787, true);
        int h = e.scaledHeight(this.field_22787, true);
        int nx = (int) Math.round(event.comp_4798() - offX);
        int ny = (int) Math.round(event.comp_4799() - offY);
        // The guide is cleared on every drag, so it vanishes once the element leaves the centre
        // snap zone.
        snapX = -1; snapY = -1;
        // Left edge, then right edge, then centre are tried, and the first match wins. Example:
        // screen width 320 and element width 50 at nx 133 put the centre at 158, 2 from 160, so nx
        // becomes 135.
        if (Math.abs(nx) <= SNAP) nx = 0;
        else if (Math.abs(nx + w - this.field_22789) <= SNAP) nx = this.field_22789 - w;
        else if (Math.abs((nx + w / 2) - this.field_22789 / 2) <= SNAP) { nx = this.field_22789 / 2 - w / 2; snapX = this.field_22789 / 2; }
        if (Math.abs(ny) <= SNAP) ny = 0;
        else if (Math.abs(ny + h - this.field_22790) <= SNAP) ny = this.field_22790 - h;
        else if (Math.abs((ny + h / 2) - this.field_22790 / 2) <= SNAP) { ny = this.field_22790 / 2 - h / 2; snapY = this.field_22790 / 2; }
        // Clamping after snapping keeps the element fully on screen; an element wider than the
        // screen is pinned to 0.
        nx = Math.max(0, Math.min(this.field_22789 - w, nx));
        ny = Math.max(0, Math.min(this.field_22790 - h, ny));
        e.setScreenPos(this.field_22787, nx, ny, this.field_22789, this.field_22790, true);
        return true;
    }

    @Override
    public boolean method_25406(class_11909 event) {
        // Saving only on release avoids a write for every drag event.
        if (dragging != null) { dragging = null; resizing = false; snapX = -1; snapY = -1; ConfigManager.save(); return true; }
        return super.method_25406(event);
    }

    @Override
    public boolean method_25401(double mx, double my, double sx, double sy) {
        HudElement e = at(mx, my);
        if (e == null) return super.method_25401(mx, my, sx, sy);
        // Acts on the element under the cursor, not on the selection; one positive notch takes 1.0
        // to 1.05, with the same rounding and range as corner resizing.
        e.scale = Math.max(0.5f, Math.min(3.0f, Math.round((e.scale + (sy > 0 ? 0.05f : -0.05f)) * 20f) / 20f));
        ConfigManager.save();
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (selected != null) {
            int keyCode = event.comp_4795();
            int[] box = bounds(selected);
            // Shift moves in larger steps
            int step = (event.comp_4797() & GLFW.GLFW_MOD_SHIFT) != 0 ? 10 : 1;
            int nx = box[0];
            int ny = box[1];
            switch (keyCode) {
                case GLFW.GLFW_KEY_RIGHT -> nx += step;
                case GLFW.GLFW_KEY_LEFT -> nx -= step;
                case GLFW.GLFW_KEY_DOWN -> ny += step;
                case GLFW.GLFW_KEY_UP -> ny -= step;
                case GLFW.GLFW_KEY_DELETE, GLFW.GLFW_KEY_BACKSPACE -> {
                    selected.enabled = false;
                    selected = null;
                    changed();
                    return true;
                }
                default -> {
                    // Unhandled keys fall through to the base screen, even when an element is
                    // selected.
                    return super.method_25404(event);
                }
            }
            int w = selected.scaledWidth(this.field_22787, true);
            int h = selected.scaledHeight(this.field_22787, true);
            selected.setScreenPos(this.field_22787,
                    Math.max(0, Math.min(this.field_22789 - w, nx)),
                    Math.max(0, Math.min(this.field_22790 - h, ny)), this.field_22789, this.field_22790, true);
            changed();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        // A dim overlay, a faint 20-pixel grid and the two centre lines as placement references.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x55000000);
        for (int x = 0; x < this.field_22789; x += 20) graphics.method_25294(x, 0, x + 1, this.field_22790, 0x0FFFFFFF);
        for (int y = 0; y < this.field_22790; y += 20) graphics.method_25294(0, y, this.field_22789, y + 1, 0x0FFFFFFF);
        graphics.method_25294(this.field_22789 / 2, 0, this.field_22789 / 2 + 1, this.field_22790, Ui.LINE);
        graphics.method_25294(0, this.field_22790 / 2, this.field_22789, this.field_22790 / 2 + 1, Ui.LINE);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        // Hover is computed once per frame with the same topmost rule that clicks use.
        HudElement hover = at(mouseX, mouseY);

        for (HudElement e : shown()) {
            e.renderAt(graphics, this.field_22787, this.field_22789, this.field_22790, true);
            int[] box = bounds(e);
            // Selected outranks hovered, which outranks idle.
            int color = e == selected ? Ui.ACCENT : e == hover ? 0xCCFFFFFF : 0x55FFFFFF;
            Ui.outline(graphics, box[0] - 1, box[1] - 1, box[2] + 1, box[3] + 1, color);
            if (e == selected || e == hover) {
                graphics.method_25294(box[2] - HANDLE + 1, box[3] - HANDLE + 1, box[2] + 1, box[3] + 1, Ui.ACCENT);
            }
        }

        if (snapX >= 0) graphics.method_25294(snapX, 0, snapX + 1, this.field_22790, Ui.ACCENT);
        if (snapY >= 0) graphics.method_25294(0, snapY, this.field_22789, snapY + 1, Ui.ACCENT);

        // Scale is shown as a percentage, e.g. 1.05 shows as 105%.
        String info = selected != null
                ? selected.name + "  -  " + Math.round(selected.scale * 100f) + "%  -  scroll or drag the corner to resize, arrows to nudge, Delete to hide"
                : "Click an element to select it. Drag to move.";
        int tw = this.field_22793.method_1727(info);
        // The panel pads the centred hint by 6 pixels on each side.
        graphics.method_25294(this.field_22789 / 2 - tw / 2 - 6, 6, this.field_22789 / 2 + tw / 2 + 6, 20, Ui.PANEL);
        graphics.method_51433(this.field_22793, info, this.field_22789 / 2 - tw / 2, 9, Ui.TEXT, false);

        // Drawn last so the toolbar covers any element beneath it.
        toolbar(graphics, mouseX, mouseY);
    }

    @Override
    public void method_25419() {
        // Saves before returning to the screen that opened the editor.
        ConfigManager.save();
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        // Keeps the game running while the editor is open.
        return false;
    }
}
