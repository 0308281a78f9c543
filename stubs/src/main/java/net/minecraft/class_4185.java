// Stand-in for Minecraft's Button (class_4185): a box with a centred label that runs its OnPress when clicked.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void standin$press() {
        onPress.onPress(this);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // No click sound is played here; Minecraft's button plays one before it runs the press
        // action.
        if (!field_22763 || event.method_74245() != 0 || !standin$isMouseOver(event.comp_4798(), event.comp_4799())) return false;
        standin$press();
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int k = event.comp_4795();
        if (!field_22763 || !field_22764 || !method_25370() || (k != 257 && k != 32 && k != 335)) return false;
        standin$press();
        return true;
    }

    @Override
    protected void standin$renderWidget(class_332 g, int mouseX, int mouseY, float partialTick) {
        int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
        boolean lit = field_22763 && (standin$isMouseOver(mouseX, mouseY) || method_25370());
        // The button is drawn as flat filled rectangles, not with Minecraft's button sprites.
        g.method_25294(x, y, x + w, y + h, lit ? 0xFFFFFFFF : 0xFF000000);
        g.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, !field_22763 ? 0xFF3A3A3A : lit ? 0xFF8A8A8A : 0xFF6E6E6E);
        class_327 font = class_310.method_1551().field_1772;
        String label = method_25369().getString();
        g.method_51439(font, method_25369(), x + (w - font.method_1727(label)) / 2, y + (h - 8) / 2,
                field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
