// Stand-in for Minecraft's Screen (class_437): a titled, sized screen holding its widgets in a children list
// and a renderables list, with vanilla-like default drawing and input handling.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Widgets go in through standin$buttons, which keeps the widget, children and renderables lists in
 * step; Minecraft's Screen adds them with addRenderableWidget instead.
 */
public abstract class class_437 {
    // Branding finds these two by reflection: the first non-static class_2561 field (set, so not final) and
    // the first List<class_4068> field.
    protected class_2561 field_22785;
    private final List<class_4068> field_33816 = new ArrayList<>();
    private final List<class_364> children = new ArrayList<>();
    private final List<class_339> widgets = new ArrayList<>();
    private final List<class_339> buttons = new AbstractList<>() {
        @Override
        public class_339 get(int i) {
            return widgets.get(i);
        }

        @Override
        public int size() {
            return widgets.size();
        }

        @Override
        public void add(int i, class_339 w) {
            widgets.add(i, w);
            children.add(w);
            field_33816.add(w);
        }

        @Override
        public class_339 set(int i, class_339 w) {
            class_339 old = remove(i);
            add(i, w);
            return old;
        }

        @Override
        public class_339 remove(int i) {
            class_339 w = widgets.remove(i);
            children.remove(w);
            field_33816.remove(w);
            if (focused == w) focused = null;
            return w;
        }
    };
    private class_364 focused;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void standin$init(class_310 mc, int width, int height) {
        field_22787 = mc;
        field_22793 = mc.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        children.clear();
        field_33816.clear();
        focused = null;
        method_25426();
    }

    public List<class_339> standin$buttons() {
        return buttons;
    }

    public void standin$removed() {
    }

    protected void method_25426() {
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        method_25420(g, mouseX, mouseY, partialTick);
        for (class_4068 r : new ArrayList<>(field_33816)) r.method_25394(g, mouseX, mouseY, partialTick);
    }

    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        if (field_22787.field_1687 == null) method_57728(g, partialTick);
        method_57734(g);
    }

    protected void method_57728(class_332 g, float partialTick) {
        // Two flat fills stand in for Minecraft's rotating panorama.
        g.method_25294(0, 0, field_22789, field_22790 / 2, 0xFF6F93C8);
        g.method_25294(0, field_22790 / 2, field_22789, field_22790, 0xFF5B7F3A);
    }

    public void method_57734(class_332 g) {
        g.method_25294(0, 0, field_22789, field_22790, 0x80101014);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25393() {
    }

    // the topmost (last added) child under the pointer that takes the click gets it, and the focus
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Children are tried last-added first here, whereas Minecraft's Screen tries them in the
        // order they were added, so with overlapping widgets a different one can get the click.
        List<class_364> list = new ArrayList<>(children);
        for (int i = list.size() - 1; i >= 0; i--) {
            class_364 c = list.get(i);
            if (c.method_25402(event, doubleClick)) {
                if (focused != null && focused != c) focused.standin$setFocused(false);
                focused = c;
                c.standin$setFocused(true);
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 event) {
        return false;
    }

    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public boolean method_25404(class_11908 event) {
        // Only Escape is handled before the key goes to the focused child; Minecraft's Screen also
        // moves focus with Tab and the arrow keys.
        if (event.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(event);
    }

    public boolean method_25400(class_11905 event) {
        return false;
    }
}
