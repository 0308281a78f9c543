// Stand-in for Fabric API's ScreenEvents: AFTER_INIT (fired by class_310.method_1507 after a screen's init) and
// the per-screen afterRender event (fired by the client loop after the screen is drawn).
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    private ScreenEvents() {}

    private static final Map<class_437, Event<AfterRender>> AFTER_RENDER = new WeakHashMap<>();

    /** As in Fabric, a screen's own events start empty on each init, so a re-init does not double them. */
    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class,
            callbacks -> (client, screen, w, h) -> {
                synchronized (AFTER_RENDER) {
                    AFTER_RENDER.remove(screen);
                }
                for (AfterInit c : callbacks) c.afterInit(client, screen, w, h);
            });

    public static Event<AfterRender> afterRender(class_437 screen) {
        synchronized (AFTER_RENDER) {
            return AFTER_RENDER.computeIfAbsent(screen, s -> EventFactory.createArrayBacked(AfterRender.class,
                    callbacks -> (scr, g, mx, my, delta) -> {
                        for (AfterRender c : callbacks) c.afterRender(scr, g, mx, my, delta);
                    }));
        }
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
