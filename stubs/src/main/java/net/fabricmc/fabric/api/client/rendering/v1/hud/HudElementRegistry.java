// Stand-in for Fabric API's HudElementRegistry: adds and replaces HUD elements; the host keeps the ordered
// list in FabricHost and draws it each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.function.Function;
import net.fabricmc.fabric.impl.standin.FabricHost;
import net.minecraft.class_2960;

public interface HudElementRegistry {
    /** Adds element under id, drawn just before the element beforeThis. */
    static void attachElementBefore(class_2960 beforeThis, class_2960 id, HudElement element) {
        FabricHost.attachHudBefore(beforeThis, id, element);
    }

    /** Replaces the element id with what replacer returns for the current one. */
    static void replaceElement(class_2960 id, Function<HudElement, HudElement> replacer) {
        FabricHost.replaceHud(id, replacer);
    }
}
