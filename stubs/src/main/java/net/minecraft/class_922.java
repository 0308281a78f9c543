// Stand-in for Minecraft's LivingEntityRenderer (class_922): a model plus its render layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>>
        extends class_897<T, S> implements class_3883<S, M> {
    protected final M standin$model;
    private final List<class_3887<S, M>> layers = new ArrayList<>();

    protected class_922(M model) {
        this.standin$model = model;
    }

    @Override
    public M standin$model() {
        return standin$model;
    }

    public void standin$addLayer(class_3887<S, M> layer) {
        layers.add(layer);
    }

    public List<class_3887<S, M>> standin$layers() {
        return layers;
    }

    /**
     * Sets only a few of the fields the game's renderer fills, two of them to constants.
     */
    @Override
    protected void standin$extract(T entity, S state, float partialTick) {
        super.standin$extract(entity, state, partialTick);
        state.field_53446 = entity.standin$yaw;
        state.field_53447 = 0.0F;
        state.field_53448 = entity.standin$pitch;
        state.field_53451 = entity.standin$walkSpeed;
        state.field_53453 = 1.0F;
    }
}
