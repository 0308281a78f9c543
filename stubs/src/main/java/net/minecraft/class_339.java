// Stand-in for Minecraft's AbstractWidget (class_339): a positioned, sized widget with a message.
package net.minecraft;

/**
 * Position is fixed once the widget is built, whereas Minecraft's AbstractWidget can be moved
 * later with setX and setY.
 */
public abstract class class_339 implements class_4068, class_364 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    private boolean focused;
    public boolean field_22763 = true;
    public boolean field_22764 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void standin$setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean standin$isMouseOver(double mx, double my) {
        return field_22764 && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    @Override
    public final void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        if (field_22764) standin$renderWidget(g, mouseX, mouseY, partialTick);
    }

    protected abstract void standin$renderWidget(class_332 g, int mouseX, int mouseY, float partialTick);
}
