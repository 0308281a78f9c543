// Stand-in for Minecraft's WorldOpenFlows (class_7196): creating a fresh singleplayer world enters it.
package net.minecraft;

import java.util.function.Function;
import net.minecraft.standin.Worlds;

public class class_7196 {
    private final class_310 mc;

    public class_7196(class_310 mc) {
        this.mc = mc;
    }

    public void method_41895(String levelName, class_1940 settings, class_5285 options,
                             Function<class_7225.class_7874, class_7723> dimensions, class_437 parentScreen) {
        dimensions.apply(new class_7225.class_7874() {});
        Worlds.singleplayer(mc);
    }
}
