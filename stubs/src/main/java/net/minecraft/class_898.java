// Stand-in for Minecraft's EntityRenderDispatcher (class_898): holds the avatar renderer and its layers.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_898 {
    private final class_1007<class_11890> avatar = new class_1007<>(new class_591(class_591.standin$createLayer().method_32109()));

    @SuppressWarnings("unchecked")
    public class_898() {
        LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper helper =
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <T extends class_10017> void register(class_3887<T, ? extends class_583<T>> layer) {
                        avatar.standin$addLayer((class_3887<class_10055, class_591>) (class_3887<?, ?>) layer);
                    }
                };
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker()
                .registerRenderers(class_1299.standin$PLAYER, avatar, helper, new class_5617.class_5618());
    }

    public class_1007<class_11890> standin$avatar() {
        return avatar;
    }

    /** Players get the avatar renderer; the stand-in world holds no other entities. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T, ?> method_3953(T entity) {
        if (entity instanceof class_11890) return (class_897<? super T, ?>) (class_897<?, ?>) avatar;
        // The game has a renderer for every entity type; this stub throws for anything that is not
        // a player.
        throw new IllegalArgumentException("no renderer for " + entity.getClass().getSimpleName());
    }
}
