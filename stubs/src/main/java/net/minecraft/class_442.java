// Stand-in for Minecraft's TitleScreen (class_442): a logo over the panorama and the main menu button column.
package net.minecraft;

import java.util.List;

import net.minecraft.standin.OptionsScreen;
import net.minecraft.standin.Worlds;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        List<class_339> b = standin$buttons();
        int x = field_22789 / 2 - 100, y = field_22790 / 4 + 48;
        b.add(class_433.button("Singleplayer", x, y, () -> Worlds.singleplayer(field_22787)));
        // Multiplayer joins localhost at once, whereas Minecraft's title screen opens the server
        // list.
        b.add(class_433.button("Multiplayer", x, y + 24, () -> Worlds.join(field_22787, "localhost", List.of())));
        b.add(class_433.button("Options...", x, y + 48, () -> field_22787.method_1507(new OptionsScreen(this))));
        b.add(class_433.button("Quit Game", x, y + 72, () -> field_22787.method_1592()));
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        String logo = "MINECRAFT";
        g.method_51448().pushMatrix();
        g.method_51448().translate(field_22789 / 2f, 30);
        g.method_51448().scale(2, 2);
        // The logo is scaled text, not Minecraft's logo texture.
        g.method_51433(field_22793, logo, -field_22793.method_1727(logo) / 2, 0, 0xFFFFFFFF, true);
        g.method_51448().popMatrix();
        g.method_51433(field_22793, "Minecraft 1.21.11", 2, field_22790 - 10, 0xFFFFFFFF, true);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
