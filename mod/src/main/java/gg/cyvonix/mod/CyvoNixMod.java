/*
 * Client entry point that loads configuration and cosmetics, registers six key mappings in one
 * category, and hooks Fabric events so the mod runs every tick. At the end of each tick,
 * cosmetics, effects, emotes and ping tracking advance, then handleKeys turns queued presses into
 * screens or stopwatch actions. At the start of each tick, applyMovementToggles latches sprint and
 * sneak from the keys' physical state. Both paths use physicallyDown, which polls the window
 * directly, and keep last-tick key states in static fields to find press edges. Configuration is
 * saved when the client stops.
 */
package gg.cyvonix.mod;

import gg.cyvonix.mod.config.ConfigManager;
import gg.cyvonix.mod.config.FeatureSettings;
import gg.cyvonix.mod.cosmetic.Cosmetics;
import gg.cyvonix.mod.cosmetic.CosmeticsLayer;
import gg.cyvonix.mod.cosmetic.Effects;
import gg.cyvonix.mod.cosmetic.Sync;
import gg.cyvonix.mod.emote.Emotes;
import gg.cyvonix.mod.feature.DisplayTweaks;
import gg.cyvonix.mod.feature.Features;
import gg.cyvonix.mod.feature.KeyGuard;
import gg.cyvonix.mod.feature.Stopwatch;
import gg.cyvonix.mod.hud.HudManager;
import gg.cyvonix.mod.hud.PingTracker;
import gg.cyvonix.mod.mixin.KeyMappingAccessor;
import gg.cyvonix.mod.screen.Branding;
import gg.cyvonix.mod.screen.EmoteWheelScreen;
import gg.cyvonix.mod.screen.HudEditorScreen;
import gg.cyvonix.mod.screen.CyvoNixMenuScreen;
import gg.cyvonix.mod.screen.WardrobeScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_1007;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3675;
import net.minecraft.class_433;
import net.minecraft.class_442;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class CyvoNixMod implements ClientModInitializer {

    public static final String MOD_ID = "cyvonix";
    public static final Logger LOG = LoggerFactory.getLogger("CyvoNix");

    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "main"));

    /**
     * Assigned once in onInitializeClient and read by handleKeys and the started hook, so they are
     * null until initialization has run.
     */
    private static class_304 menuKey;
    private static class_304 editorKey;
    private static class_304 stopwatchKey;
    private static class_304 stopwatchResetKey;
    private static class_304 emoteKey;
    private static class_304 wardrobeKey;

    /**
     * Physical key states from the previous tick; a press edge is down now but up last tick, so
     * holding a key acts only once.
     */
    private static boolean sprintWasPhysical;
    private static boolean sneakWasPhysical;
    private static boolean menuWasDown;

    @Override
    public void onInitializeClient() {
        // Loading runs before any hook below is registered, so the first tick callback already
        // sees loaded config and cosmetics.
        ConfigManager.load();
        Cosmetics.load();
        Sync.start();

        menuKey = KeyBindingHelper.registerKeyBinding(new class_304("key.cyvonix.menu",
                class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_SHIFT, CATEGORY));
        // Mappings built with the unknown key code start unbound, so the editor, stopwatch, reset
        // and wardrobe actions need a user binding; only the menu (right shift) and emote wheel
        // (B) have defaults.
        editorKey = KeyBindingHelper.registerKeyBinding(new class_304("key.cyvonix.hud_editor",
                class_3675.class_307.field_1668, class_3675.field_16237.method_1444(), CATEGORY));
        stopwatchKey = KeyBindingHelper.registerKeyBinding(new class_304("key.cyvonix.stopwatch",
                class_3675.class_307.field_1668, class_3675.field_16237.method_1444(), CATEGORY));
        stopwatchResetKey = KeyBindingHelper.registerKeyBinding(new class_304("key.cyvonix.stopwatch_reset",
                class_3675.class_307.field_1668, class_3675.field_16237.method_1444(), CATEGORY));
        emoteKey = KeyBindingHelper.registerKeyBinding(new class_304("key.cyvonix.emote_wheel",
                class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, CATEGORY));
        wardrobeKey = KeyBindingHelper.registerKeyBinding(new class_304("key.cyvonix.wardrobe",
                class_3675.class_307.field_1668, class_3675.field_16237.method_1444(), CATEGORY));

        // Cosmetics render as a layer on every player avatar.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, context) -> {
            // Only avatar renderers get the layer; every other living-entity renderer is skipped.
            if (renderer instanceof class_1007<?> avatarRenderer) {
                helper.register(new CosmeticsLayer(avatarRenderer));
            }
        });

        // Per-tick updates for cosmetics, effects, emotes and ping tracking.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            Cosmetics.tick(mc);
            Effects.tick(mc);
            Emotes.tick(mc);
            PingTracker.tick(mc);
        });
        // Attached just before vanilla chat, so chat draws over the mod's HUD.
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT,
                class_2960.method_60655(MOD_ID, "hud"), HudManager::render);

        DisplayTweaks.register();
        Branding.register();

        // Toggles run at the start of the tick so the forced key state is in place before that
        // tick's input is read, while key actions run at the end.
        ClientTickEvents.START_CLIENT_TICK.register(CyvoNixMod::applyMovementToggles);
        ClientTickEvents.END_CLIENT_TICK.register(CyvoNixMod::handleKeys);

        ClientLifecycleEvents.CLIENT_STARTED.register(client -> KeyGuard.enforce(client, menuKey));
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> ConfigManager.save());

        // Registered only when the self-test property is set, so normal runs never call it.
        if (SelfTest.enabled()) ClientTickEvents.END_CLIENT_TICK.register(SelfTest::tick);

        LOG.info("CyvoNix mod loaded: {} HUD elements, profile '{}'",
                HudManager.elements().size(), Features.get().activeProfile);
    }

    /**
     * Each while loop drains every press still queued, even when a screen is open, so a stale
     * press never fires after the screen closes; every action needs no open screen, and the emote
     * wheel also needs a player.
     */
    private static void handleKeys(class_310 mc) {
        while (menuKey.method_1436()) {
            if (mc.field_1755 == null) mc.method_1507(new CyvoNixMenuScreen(null));
        }
        // Pressing the menu key on the title or pause screen opens the CyvoNix menu over it.
        boolean menuDown = physicallyDown(mc, menuKey);
        // Example: the key is up last tick and down now on the pause screen, so the menu opens
        // once with the pause screen passed in; holding it on later ticks does nothing because
        // menuWasDown is true.
        if (menuDown && !menuWasDown && (mc.field_1755 instanceof class_433 || mc.field_1755 instanceof class_442)) {
            mc.method_1507(new CyvoNixMenuScreen(mc.field_1755));
        }
        // Updated every tick whatever screen is open, so the next edge test compares against the
        // real previous state.
        menuWasDown = menuDown;
        while (editorKey.method_1436()) {
            if (mc.field_1755 == null) mc.method_1507(new HudEditorScreen(null));
        }
        while (emoteKey.method_1436()) {
            if (mc.field_1755 == null && mc.field_1724 != null) mc.method_1507(new EmoteWheelScreen(emoteKey));
        }
        while (wardrobeKey.method_1436()) {
            if (mc.field_1755 == null) mc.method_1507(new WardrobeScreen(null));
        }
        while (stopwatchKey.method_1436()) {
            if (mc.field_1755 == null) Stopwatch.toggle();
        }
        while (stopwatchResetKey.method_1436()) {
            if (mc.field_1755 == null) Stopwatch.reset();
        }
    }

    /** Reads the bound key's physical state from the window; only keyboard keys are supported. */
    private static boolean physicallyDown(class_310 mc, class_304 km) {
        class_3675.class_306 key = ((KeyMappingAccessor) km).cyvonix$getKey();
        // Negative codes, such as the unknown key used as a default above, read as not pressed
        // instead of being polled.
        if (key.method_1442() == class_3675.class_307.field_1668 && key.method_1444() >= 0) {
            return class_3675.method_15987(mc.method_22683(), key.method_1444());
        }
        return false;
    }

    private static void applyMovementToggles(class_310 mc) {
        // With no player both latches reset, so no toggle carries into the next world.
        if (mc.field_1724 == null) {
            Features.sprintToggled = false;
            Features.sneakToggled = false;
            return;
        }
        FeatureSettings f = Features.get();
        class_315 o = mc.field_1690;
        boolean sprintPhysical = physicallyDown(mc, o.field_1867);
        boolean sneakPhysical = physicallyDown(mc, o.field_1832);

        // Toggle sprint/sneak on the physical key's press edge.
        if (mc.field_1755 == null) {
            // Example: with toggleSprint on, a tick where sprint is down but was up flips
            // sprintToggled from false to true; the next press edge flips it back.
            if (f.toggleSprint && sprintPhysical && !sprintWasPhysical) Features.sprintToggled = !Features.sprintToggled;
            if (f.toggleSneak && sneakPhysical && !sneakWasPhysical) Features.sneakToggled = !Features.sneakToggled;
        }
        // Stored even while a screen is open, so a key pressed inside a screen and still held
        // after it closes is not seen as a new press.
        sprintWasPhysical = sprintPhysical;
        sneakWasPhysical = sneakPhysical;
        // Turning a setting off clears its latch at once, so a latched sprint or sneak never
        // outlives the setting.
        if (!f.toggleSprint) Features.sprintToggled = false;
        if (!f.toggleSneak) Features.sneakToggled = false;

        // While a toggle is on, force the client-side keys held.
        if (Features.sprintToggled && mc.field_1755 == null) o.field_1867.method_23481(true);
        if (Features.sneakToggled && mc.field_1755 == null) o.field_1832.method_23481(true);
    }
}
