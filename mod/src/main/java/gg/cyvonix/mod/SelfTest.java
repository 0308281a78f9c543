/*
 * Scripted in-game checks that wait until the client sits on a menu with no world, open screens at
 * fixed tick counts, save screenshots of them and then stop the client. Three routes share the
 * ticks and worldTicks counters: the menu sequence in tick, the gallery walk in captureTick, and
 * the singleplayer run in worldTick, reached through TestWorld. Every route ends in done, which
 * logs a marker line before stopping.
 */
package gg.cyvonix.mod;

import gg.cyvonix.mod.cosmetic.Catalog;
import gg.cyvonix.mod.cosmetic.Cosmetics;
import gg.cyvonix.mod.emote.Emote;
import gg.cyvonix.mod.emote.Emotes;
import gg.cyvonix.mod.screen.CaptureScreen;
import gg.cyvonix.mod.screen.HudEditorScreen;
import gg.cyvonix.mod.screen.CyvoNixMenuScreen;
import gg.cyvonix.mod.screen.WardrobeScreen;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_433;
import net.minecraft.class_442;
import net.minecraft.class_5498;

/** Automated in-game verification, enabled with -Dcyvonix.selftest=true. */
@Environment(EnvType.CLIENT)
final class SelfTest {
    private SelfTest() {}

    /**
     * -1 means not started; ticks arms once a menu is up and worldTicks on the first settled tick
     * in a world, and each then grows by one per client tick.
     */
    private static int ticks = -1;
    private static int worldTicks = -1;

    static boolean enabled() {
        return Boolean.getBoolean("cyvonix.selftest");
    }

    private static boolean worldStage() {
        return Boolean.getBoolean("cyvonix.selftest.world");
    }

    static void tick(class_310 mc) {
        // Singleplayer path: the test world has been created; drive it to a finish.
        if (worldTicks >= 0 || (mc.field_1687 != null && mc.field_1724 != null)) {
            worldTick(mc);
            return;
        }

        if (ticks < 0) {
            // Counting waits for an open screen with no overlay and no world, so the script skips
            // the loading phase.
            if (mc.field_1755 != null && mc.method_18506() == null && mc.field_1687 == null) ticks = 0;
            return;
        }
        ticks++;

        if (Boolean.getBoolean("cyvonix.selftest.capture")) {
            captureTick(mc);
            return;
        }

        // A screen opened at one count gets 30 to 40 ticks to settle before its screenshot, for
        // example the editor opens at 60 and is shot at 100.
        switch (ticks) {
            case 60 -> mc.method_1507(new HudEditorScreen(null));
            case 100 -> shot(mc, "editor");
            case 110 -> mc.method_1507(new CyvoNixMenuScreen(null));
            case 150 -> shot(mc, "menu");
            case 160 -> mc.method_1507(new class_442());
            case 200 -> shot(mc, "title");
            case 210 -> mc.method_1507(new CyvoNixMenuScreen(null, CyvoNixMenuScreen.THEMES));
            case 250 -> shot(mc, "themes");
            case 255 -> mc.method_1507(new WardrobeScreen(null, 2));       // wardrobe: wings tab
            case 290 -> shot(mc, "wardrobe-title");
            case 300 -> {
                // The world stage runs only when cyvonix.selftest.world is also set; otherwise
                // the run ends here.
                if (worldStage()) createWorld(mc);
                else done(mc);
            }
            default -> { }
        }
    }

    // --- Gallery capture: shoots every page of the hat and wings galleries, then exits ---

    private static void captureTick(class_310 mc) {
        Catalog.Type[] types = {Catalog.Type.HAT, Catalog.Type.WINGS};
        // After the first 40 ticks each page gets a 40-tick slot, opened at phase 0 and shot at
        // phase 30; example: ticks 115 gives step 1, phase 35 and does nothing, and ticks 120
        // gives step 2, phase 0.
        int step = (ticks - 40) / 40;
        int phase = (ticks - 40) % 40;
        if (ticks < 40) return;
        // n numbers pages across both galleries in order, so with two hat pages step 2 is wings
        // page 0; a step past the last page ends the run at that slot's phase 0.
        int n = 0;
        for (Catalog.Type t : types) {
            int pages = CaptureScreen.pages(t);
            for (int p = 0; p < pages; p++, n++) {
                if (n == step) {
                    if (phase == 0) mc.method_1507(new CaptureScreen(t, p));
                    else if (phase == 30) shot(mc, "capture-" + t.name().toLowerCase(Locale.ROOT) + "-" + p);
                    return;
                }
            }
        }
        if (phase == 0) done(mc);
    }

    // --- Singleplayer test: world, perspectives, emotes, cosmetic showcase ---

    private static void createWorld(class_310 mc) {
        TestWorld.create(mc);
    }

    private static void worldTick(class_310 mc) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        // Reset every tick so the game does not pause itself when the window loses focus during
        // the run.
        mc.field_1690.field_1837 = false;
        if (mc.field_1755 instanceof class_433) {
            // Close stray pause screens, except while the pause screen itself is being shown.
            if (worldTicks < 460 || worldTicks > 499) mc.method_1507(null);
        }

        // One-time setup the first tick the world exists: equip cosmetics and set a fixed camera pitch.
        if (worldTicks < 0) {
            // Setup waits until no screen or overlay is showing, so it runs only once the world is
            // playable.
            if (mc.field_1755 != null || mc.method_18506() != null) return;
            worldTicks = 0;
            Cosmetics.equip(Catalog.Type.CAPE, "cape_lost");
            Cosmetics.equip(Catalog.Type.HAT, "hat_viking");
            Cosmetics.equip(Catalog.Type.WINGS, "wings_devil_l");
            Cosmetics.equip(Catalog.Type.EFFECT, "effect_flames");
            mc.field_1724.method_36457(10.0F);
        }
        worldTicks++;

        // Setup leaves worldTicks at 0, so the first scripted change comes 100 ticks into the
        // world, and each later change gets 16 to 40 ticks before its screenshot.
        switch (worldTicks) {
            case 100 -> mc.field_1690.method_31043(class_5498.field_26666);
            case 140 -> shot(mc, "world-front");
            case 150 -> mc.field_1690.method_31043(class_5498.field_26665);
            case 190 -> shot(mc, "world-back");
            case 200 -> { Emotes.playLocal(Emote.FACEPALM); mc.field_1690.method_31043(class_5498.field_26666); }
            case 216 -> shot(mc, "emote-wave");
            case 260 -> { Emotes.playLocal(Emote.SALUTE); mc.field_1690.method_31043(class_5498.field_26666); }
            case 290 -> shot(mc, "emote-dance");
            case 330 -> mc.method_1507(new WardrobeScreen(null));
            case 370 -> shot(mc, "wardrobe");
            case 375 -> mc.method_1507(new WardrobeScreen(null, 2)); // wings
            case 400 -> shot(mc, "wardrobe-wings");
            case 405 -> mc.method_1507(new WardrobeScreen(null, 1)); // hats
            case 430 -> shot(mc, "wardrobe-hats");
            case 435 -> mc.method_1507(new WardrobeScreen(null, 3)); // effects
            case 455 -> shot(mc, "wardrobe-effects");
            case 460 -> mc.method_1507(new class_433(true));
            case 495 -> shot(mc, "pause");
            case 500 -> {
                Cosmetics.equip(Catalog.Type.WINGS, "wings_angel");
                Cosmetics.equip(Catalog.Type.HAT, "hat_halo");
                mc.method_1507(null);
                mc.field_1690.method_31043(class_5498.field_26665);
            }
            case 530 -> shot(mc, "angel-back");
            case 535 -> Cosmetics.equip(Catalog.Type.WINGS, "wings_butterfly");
            case 555 -> shot(mc, "butterfly-back");
            case 560 -> Cosmetics.equip(Catalog.Type.WINGS, "wings_frost");
            case 580 -> shot(mc, "frost-back");
            case 585 -> Cosmetics.equip(Catalog.Type.WINGS, "wings_phoenix");
            case 605 -> shot(mc, "phoenix-back");
            case 610 -> done(mc);
            default -> { }
        }
    }

    /**
     * The marker is logged before the stop request, so it lands in the log ahead of shutdown.
     */
    private static void done(class_310 mc) {
        CyvoNixMod.LOG.info("CYVONIX SELFTEST DONE");
        mc.method_1592();
    }

    private static void shot(class_310 mc, String name) {
        // Example: "editor" becomes cyvonix-selftest-editor.png. The open screen's class is
        // logged alongside it.
        String file = "cyvonix-selftest-" + name + ".png";
        CyvoNixMod.LOG.info("CYVONIX SELFTEST screen for {}: {}", name,
                mc.field_1755 == null ? "none" : mc.field_1755.getClass().getName());
        // Saved from the main framebuffer under the game directory; the result message is logged
        // together with the file name.
        class_318.method_22690(mc.field_1697, file, mc.method_1522(), 1,
                msg -> CyvoNixMod.LOG.info("CYVONIX SELFTEST SHOT {}: {}", file, msg.getString()));
    }
}
