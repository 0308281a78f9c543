/*
 * Builds level settings with a timestamped name and a fixed game mode, difficulty, game rules and
 * data configuration, then has the client create and start that world.
 */
package gg.cyvonix.mod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_5285;
import net.minecraft.class_5317;
import net.minecraft.class_7712;

/** Creates a fixed test world for selftest mode. */
@Environment(EnvType.CLIENT)
final class TestWorld {
    private TestWorld() {}

    static void create(class_310 mc) {
        class_7712 cfg = class_7712.field_40260;
        // The millisecond timestamp gives each run a distinct world name, so repeated runs never
        // reuse an earlier test world.
        String name = "CyvoNix Test " + System.currentTimeMillis();
        class_1940 settings = new class_1940(name,
                class_1934.field_9220, false,
                class_1267.field_5801, true,
                new class_1928(cfg.comp_1011()), cfg);
        mc.method_41735().method_41895(name, settings,
                class_5285.method_64223(),
                class_5317::method_64225,
                new class_442());
    }
}
