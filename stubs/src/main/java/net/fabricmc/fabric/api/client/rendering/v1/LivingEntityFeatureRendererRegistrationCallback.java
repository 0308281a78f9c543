// Stand-in for Fabric API's LivingEntityFeatureRendererRegistrationCallback: fired when an entity renderer is
// made, so mods can add render layers to it.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_10017;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3887;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_922;

@FunctionalInterface
public interface LivingEntityFeatureRendererRegistrationCallback {
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT = EventFactory.createArrayBacked(
            LivingEntityFeatureRendererRegistrationCallback.class,
            callbacks -> (type, renderer, helper, context) -> {
                for (LivingEntityFeatureRendererRegistrationCallback c : callbacks) {
                    c.registerRenderers(type, renderer, helper, context);
                }
            });

    void registerRenderers(class_1299<? extends class_1309> entityType, class_922<?, ?, ?> entityRenderer,
            RegistrationHelper registrationHelper, class_5617.class_5618 context);

    /** Adds a layer to the renderer the event was fired for. */
    interface RegistrationHelper {
        <T extends class_10017> void register(class_3887<T, ? extends class_583<T>> featureRenderer);
    }
}
