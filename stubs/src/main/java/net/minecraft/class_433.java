// Stand-in for Minecraft's PauseScreen (class_433): title label and a centred column of game-menu buttons.
package net.minecraft;

import java.util.List;

import net.minecraft.standin.OptionsScreen;
import net.minecraft.standin.TextWidget;
import net.minecraft.standin.Worlds;

public class class_433 extends class_437 {
    private final boolean showPauseMenu;

    public class_433(boolean showPauseMenu) {
        super(class_2561.method_43470(showPauseMenu ? "Game Menu" : "Game Paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void method_25426() {
        List<class_339> b = standin$buttons();
        b.add(new TextWidget(0, showPauseMenu ? 40 : 10, field_22789, 9, field_22785));
        if (!showPauseMenu) return;
        // Only three buttons are built; Minecraft's pause menu also has advancements, statistics,
        // feedback and LAN buttons, among others.
        int x = field_22789 / 2 - 100, y = field_22790 / 4 + 8;
        b.add(button("Back to Game", x, y, () -> field_22787.method_1507(null)));
        b.add(button("Options...", x, y + 24, () -> field_22787.method_1507(new OptionsScreen(this))));
        b.add(button("Save and Quit to Title", x, y + 48, () -> Worlds.leave(field_22787)));
    }

    static class_4185 button(String label, int x, int y, Runnable action) {
        return class_4185.method_46430(class_2561.method_43470(label), b -> action.run())
                .method_46434(x, y, 200, 20).method_46431();
    }
}
