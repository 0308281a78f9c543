package gg.cyvonix.mod.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Base for every CyvoNix screen. Draws its own background: the panorama when no level is
 * loaded, then a flat tint over whatever is underneath.
 */
@Environment(EnvType.CLIENT)
public abstract class LcScreen extends class_437 {

    protected LcScreen(class_2561 title) {
        super(title);
    }

    /**
     * An override that skips this call loses both the panorama and the tint.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Without a loaded level there is nothing behind the screen, so draw the panorama.
        if (this.field_22787.field_1687 == null) {
            method_57728(graphics, delta);
        }
        // This runs whether or not a level is loaded. The tint is drawn after it, so the tint lies
        // on top.
        method_57734(graphics);
        // Dim whatever is rendered underneath.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x40050507);
    }

    @Override
    public boolean method_25421() {
        // Do not pause the game while configuring.
        return false;
    }
}
