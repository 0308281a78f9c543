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

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;

/**
 * Automated self test (wired from CyvoNixMod's END_CLIENT_TICK): once the title
 * screen is up, opens the HUD editor, the main menu, the title screen and the wardrobe,
 * grabs a screenshot of each, and quits. Enabled by the {@code cyvonix.selftest}
 * system property.
 * <p>
 * With {@code cyvonix.selftest.world} also: creates a test world, equips cosmetics,
 * plays emotes in third-person views, opens the wardrobe / pause menu in-world, cycles
 * through several wings, then quits.
 */
final class SelfTest {
    /**
     * -1 means the title-screen script has not started; otherwise it counts ticks since a screen
     * was first seen with no overlay and no level.
     */
    private static int ticks = -1;
    /**
     * -1 means the world script has not started; once it is 0 or more, every tick goes to
     * worldTick.
     */
    private static int worldTicks = -1;

    private SelfTest() {}

    static boolean enabled() {
        return Boolean.getBoolean("cyvonix.selftest");
    }

    private static boolean worldStage() { return Boolean.getBoolean("cyvonix.selftest.world"); }

    static void tick(Minecraft mc) {
        // Once a level and player exist, or the world script has begun, the title-screen script
        // never runs again.
        if (worldTicks >= 0 || (mc.level != null && mc.player != null)) {
            worldTick(mc);
            return;
        }
        // start counting only once a screen is shown with no overlay and no level loaded
        if (ticks < 0) {
            if (mc.gui.screen() != null && mc.gui.overlay() == null && mc.level == null) ticks = 0;
            return;
        }
        ticks++;
        // Capture mode replaces the fixed title-screen script entirely.
        if (Boolean.getBoolean("cyvonix.selftest.capture")) {
            captureTick(mc);
            return;
        }
        // Each screen is opened some ticks before its shot so it has rendered by then.
        switch (ticks) {
            case 60 -> mc.gui.setScreen(new HudEditorScreen(null));
            case 100 -> shot(mc, "editor");
            case 110 -> mc.gui.setScreen(new CyvoNixMenuScreen(null));
            case 150 -> shot(mc, "menu");
            case 160 -> mc.gui.setScreen(new TitleScreen());
            case 200 -> shot(mc, "title");
            case 210 -> mc.gui.setScreen(new CyvoNixMenuScreen(null, 1));
            case 250 -> shot(mc, "themes");
            case 255 -> mc.gui.setScreen(new WardrobeScreen(null, 2));
            case 290 -> shot(mc, "wardrobe-title");
            case 300 -> {
                if (worldStage()) createWorld(mc);
                else done(mc);
            }
            default -> { }
        }
    }

    /**
     * Capture mode (cyvonix.selftest.capture): starting at tick 40, opens every
     * capture page of hats and wings one at a time, 40 ticks each, and shoots it
     * 30 ticks after opening; quits after the last page.
     */
    private static void captureTick(Minecraft mc) {
        Catalog.Type[] types = {Catalog.Type.HAT, Catalog.Type.WINGS};
        // step indexes pages across all types and phase is the tick within that page. Example:
        // ticks 125 gives (125-40)/40 = 2 and (125-40)%40 = 5.
        int step = (ticks - 40) / 40;
        int phase = (ticks - 40) % 40;
        if (ticks < 40) return;
        // Pages are numbered hats first, then wings. With 3 hat pages and 2 wing pages, step 5
        // (ticks 240) finds no page, and done runs at its phase 0.
        int n = 0;
        for (Catalog.Type t : types) {
            for (int p = 0; p < CaptureScreen.pages(t); p++) {
                if (n == step) {
                    if (phase == 0) mc.gui.setScreen(new CaptureScreen(t, p));
                    else if (phase == 30) shot(mc, "capture-" + t.name().toLowerCase(Locale.ROOT) + "-" + p);
                    return;
                }
                n++;
            }
        }
        if (phase == 0) done(mc);
    }

    private static void createWorld(Minecraft mc) {
        TestWorld.create(mc);
    }

    private static void worldTick(Minecraft mc) {
        if (mc.player == null || mc.level == null) return;
        // Keeps the game running if the window loses focus during the unattended run.
        mc.options.pauseOnLostFocus = false;
        // Any pause screen is closed, except during ticks 460 to 499, when the script opens one on
        // purpose.
        if (mc.gui.screen() instanceof PauseScreen && (worldTicks < 460 || worldTicks > 499)) mc.gui.setScreen(null);
        if (worldTicks < 0) {
            if (mc.gui.screen() != null || mc.gui.overlay() != null) return; // wait until nothing is shown
            // The first tick with nothing shown starts the script and equips one item per cosmetic
            // type.
            worldTicks = 0;
            Cosmetics.equip(Catalog.Type.CAPE, "cape_lost");
            Cosmetics.equip(Catalog.Type.HAT, "hat_viking");
            Cosmetics.equip(Catalog.Type.WINGS, "wings_devil_l");
            Cosmetics.equip(Catalog.Type.EFFECT, "effect_flames");
            mc.player.setXRot(10.0f);
        }
        worldTicks++;
        switch (worldTicks) {
            case 100 -> mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
            case 140 -> shot(mc, "world-front");
            case 150 -> mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            case 190 -> shot(mc, "world-back");
            case 200 -> { Emotes.playLocal(Emote.FACEPALM); mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT); }
            case 216 -> shot(mc, "emote-wave");
            case 260 -> { Emotes.playLocal(Emote.SALUTE); mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT); }
            case 290 -> shot(mc, "emote-dance");
            case 330 -> mc.gui.setScreen(new WardrobeScreen(null));
            case 370 -> shot(mc, "wardrobe");
            case 375 -> mc.gui.setScreen(new WardrobeScreen(null, 2));
            case 400 -> shot(mc, "wardrobe-wings");
            case 405 -> mc.gui.setScreen(new WardrobeScreen(null, 1));
            case 430 -> shot(mc, "wardrobe-hats");
            case 435 -> mc.gui.setScreen(new WardrobeScreen(null, 3));
            case 455 -> shot(mc, "wardrobe-effects");
            case 460 -> mc.gui.setScreen(new PauseScreen(true));
            case 495 -> shot(mc, "pause");
            // then shoot several wing models from the back view
            case 500 -> {
                Cosmetics.equip(Catalog.Type.WINGS, "wings_angel");
                Cosmetics.equip(Catalog.Type.HAT, "hat_halo");
                // Closes the pause screen opened at 460 before the back-view wing shots.
                mc.gui.setScreen(null);
                mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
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

    private static void done(Minecraft mc) {
        CyvoNixMod.LOG.info("CYVONIX SELFTEST DONE");
        // Stopping the client also fires CLIENT_STOPPING, which saves the config.
        mc.stop();
    }

    /** Writes cyvonix-selftest-{name}.png under the game dir and logs what screen was captured. */
    private static void shot(Minecraft mc, String name) {
        String file = "cyvonix-selftest-" + name + ".png";
        CyvoNixMod.LOG.info("CYVONIX SELFTEST screen for {}: {}", name,
                mc.gui.screen() == null ? "none" : mc.gui.screen().getClass().getName());
        // The callback logs the result message for this file.
        Screenshot.grab(mc.gameDirectory, file, mc.gameRenderer.mainRenderTarget(), 1,
                msg -> CyvoNixMod.LOG.info("CYVONIX SELFTEST SHOT {}: {}", file, msg.getString()));
    }
}
