/*
 * Sets up the client side of the mod when Fabric initializes it: loads saved settings and
 * cosmetics, starts sync, registers six key mappings, and hooks render, HUD, tick and lifecycle
 * events. Each client tick first runs applyMovementToggles at tick start, which may force the
 * vanilla sprint and sneak mappings down. It then runs handleKeys at tick end, which drains queued
 * key clicks and opens screens or drives the stopwatch. Both read raw keyboard state through
 * physicallyDown and keep the previous tick's state in static flags, so they act only on the
 * key-down edge. Config is written back when the client stops.
 */
package gg.cyvonix.mod;

import com.mojang.blaze3d.platform.InputConstants;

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
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CyvoNixMod implements ClientModInitializer {
    public static final String MOD_ID = "cyvonix";
    public static final Logger LOG = LoggerFactory.getLogger("CyvoNix");

    /**
     * Registered once, when the class loads, under the mod's namespace; every mapping below is
     * filed in it.
     */
    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "main"));

    /**
     * Set in onInitializeClient before any handler that reads them is registered.
     */
    private static KeyMapping menuKey;
    private static KeyMapping editorKey;
    private static KeyMapping stopwatchKey;
    private static KeyMapping stopwatchResetKey;
    private static KeyMapping emoteKey;
    private static KeyMapping wardrobeKey;

    /**
     * Physical key state from the previous tick, compared with the current one so a toggle flips
     * only on the press edge, not on every tick the key is held.
     */
    private static boolean sprintWasPhysical;
    private static boolean sneakWasPhysical;
    /**
     * Same edge tracking for the menu key over the title and pause screens.
     */
    private static boolean menuWasDown;

    @Override
    public void onInitializeClient() {
        // Loaded before any handler is registered, so no tick or render callback runs ahead of the
        // saved state.
        ConfigManager.load();
        Cosmetics.load();
        Sync.start();

        // Only this mapping and the emote wheel get a default key code; the others use the unknown
        // key and start unbound.
        menuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cyvonix.menu", InputConstants.Type.KEYBOARD, 229, CATEGORY));

        editorKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cyvonix.hud_editor", InputConstants.Type.KEYBOARD,
                InputConstants.UNKNOWN.getValue(), CATEGORY));

        stopwatchKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cyvonix.stopwatch", InputConstants.Type.KEYBOARD,
                InputConstants.UNKNOWN.getValue(), CATEGORY));
        stopwatchResetKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cyvonix.stopwatch_reset", InputConstants.Type.KEYBOARD,
                InputConstants.UNKNOWN.getValue(), CATEGORY));

        emoteKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cyvonix.emote_wheel", InputConstants.Type.KEYBOARD,
                5, CATEGORY));
        wardrobeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.cyvonix.wardrobe", InputConstants.Type.KEYBOARD,
                InputConstants.UNKNOWN.getValue(), CATEGORY));

        // cosmetics layer on every avatar renderer
        LivingEntityRenderLayerRegistrationCallback.EVENT.register(
                (entityType, entityRenderer, registrationHelper, context) -> {
                    // Only avatar renderers get the cosmetics layer; other living entity renderers
                    // are skipped.
                    if (entityRenderer instanceof AvatarRenderer<?> avatarRenderer) {
                        RenderLayerParent parent = avatarRenderer;
                        registrationHelper.register(new CosmeticsLayer(parent));
                    }
                });
        // These four run in this order after each client tick, ahead of handleKeys, which is
        // registered later on the same event.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            Cosmetics.tick(mc);
            Effects.tick(mc);
            Emotes.tick(mc);
            PingTracker.tick(mc);
        });

        // The mod's whole HUD is one element placed before vanilla chat, so chat draws over it.
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath(MOD_ID, "hud"),
                HudManager::render);

        DisplayTweaks.register();
        Branding.register();

        // Toggles run at tick start so the forced sprint and sneak state is in place for the rest
        // of the tick.
        ClientTickEvents.START_CLIENT_TICK.register(CyvoNixMod::applyMovementToggles);
        ClientTickEvents.END_CLIENT_TICK.register(CyvoNixMod::handleKeys);

        ClientLifecycleEvents.CLIENT_STARTED.register(mc -> KeyGuard.enforce(mc, menuKey));
        ClientLifecycleEvents.CLIENT_STOPPING.register(mc -> ConfigManager.save());

        // The self test tick is registered only when the cyvonix.selftest system property is
        // true.
        if (SelfTest.enabled()) {
            ClientTickEvents.END_CLIENT_TICK.register(SelfTest::tick);
        }

        LOG.info("CyvoNix mod loaded: {} HUD elements, profile '{}'",
                HudManager.elements().size(), Features.get().activeProfile);
    }

    private static void handleKeys(Minecraft mc) {
        // Clicks made while any screen is open are drained here but discarded, so they do not pile
        // up and open the menu later.
        while (menuKey.consumeClick()) {
            if (mc.gui.screen() == null) mc.gui.setScreen(new CyvoNixMenuScreen(null));
        }

        // on the key-down transition over vanilla's title/pause screen,
        // swap in our menu with that screen as its parent
        boolean menuDown = physicallyDown(mc, menuKey);
        // With a screen open the click loop opens nothing, so the title and pause screens are
        // handled from the raw key instead. If the key is held for three ticks, the swap happens
        // only on the first. If the loop above just opened the menu, the screen is no longer title
        // or pause, so the menu is not opened twice.
        if (menuDown && !menuWasDown && (mc.gui.screen() instanceof TitleScreen
                || mc.gui.screen() instanceof PauseScreen)) {
            mc.gui.setScreen(new CyvoNixMenuScreen(mc.gui.screen()));
        }
        // Updated every tick, so pressing in-game and still holding when the pause screen appears
        // does not trigger the swap.
        menuWasDown = menuDown;

        while (editorKey.consumeClick()) {
            if (mc.gui.screen() == null) mc.gui.setScreen(new HudEditorScreen(null));
        }

        while (emoteKey.consumeClick()) {
            // The emote wheel also needs a loaded player and is handed its own mapping.
            if (mc.gui.screen() == null && mc.player != null) {
                mc.gui.setScreen(new EmoteWheelScreen(emoteKey));
            }
        }
        while (wardrobeKey.consumeClick()) {
            if (mc.gui.screen() == null) mc.gui.setScreen(new WardrobeScreen(null));
        }

        // Stopwatch keys act only with no screen open; presses made in a screen are consumed and
        // dropped.
        while (stopwatchKey.consumeClick()) {
            if (mc.gui.screen() == null) Stopwatch.toggle();
        }
        while (stopwatchResetKey.consumeClick()) {
            if (mc.gui.screen() == null) Stopwatch.reset();
        }

    }

    /**
     * Raw keyboard state of a KeyMapping's bound key, read directly rather than
     * through the mapping's own down state. Non-keyboard or unbound keys report false.
     */
    private static boolean physicallyDown(Minecraft mc, KeyMapping km) {
        // Reads the mapping's bound key through the KeyMappingAccessor mixin.
        InputConstants.Key key = ((KeyMappingAccessor) km).cyvonix$getKey();
        // For example, a sprint mapping bound to a mouse button returns false here, so toggle
        // sprint never flips for it.
        if (key.getType() != InputConstants.Type.KEYBOARD || key.getValue() < 0) return false;
        return InputConstants.isKeyDown(key.getValue());
    }

    private static void applyMovementToggles(Minecraft mc) {
        // With no player, both toggles are cleared so a toggle left on does not carry into the
        // next world.
        if (mc.player == null) {
            Features.sprintToggled = false;
            Features.sneakToggled = false;
            return;
        }

        FeatureSettings s = Features.get();
        Options o = mc.options;

        // toggle states read the physical key, since the mappings' down state
        // is also forced by setDown below
        boolean sprintPhysical = physicallyDown(mc, o.keySprint);
        boolean sneakPhysical = physicallyDown(mc, o.keyShift);

        // Presses made while a screen is open flip nothing, but the previous-state flags are still
        // updated below. So holding sprint while a screen closes does not flip the toggle on the
        // first tick after.
        if (mc.gui.screen() == null) {
            if (s.toggleSprint && sprintPhysical && !sprintWasPhysical) {
                Features.sprintToggled = !Features.sprintToggled;
            }
            if (s.toggleSneak && sneakPhysical && !sneakWasPhysical) {
                Features.sneakToggled = !Features.sneakToggled;
            }
        }
        sprintWasPhysical = sprintPhysical;
        sneakWasPhysical = sneakPhysical;

        // Turning a setting off clears its toggle at once, even if it was on.
        if (!s.toggleSprint) Features.sprintToggled = false;
        if (!s.toggleSneak) Features.sneakToggled = false;

        // While toggled and with no screen open, the mapping is forced down every tick; nothing
        // here forces it back up.
        if (Features.sprintToggled && mc.gui.screen() == null) o.keySprint.setDown(true);
        if (Features.sneakToggled && mc.gui.screen() == null) o.keyShift.setDown(true);
    }

}
