// Host helper standing in for Minecraft's StringWidget: an inactive widget that draws its message centred.
package net.minecraft.standin;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;

public class TextWidget extends class_339 {
    public TextWidget(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        field_22763 = false;
    }

    @Override
    protected void standin$renderWidget(class_332 g, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        int w = font.method_1727(method_25369().getString());
        g.method_51439(font, method_25369(), method_46426() + (method_25368() - w) / 2,
                method_46427() + (method_25364() - 8) / 2, 0xFFFFFFFF, true);
    }
}
