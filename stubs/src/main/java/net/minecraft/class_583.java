// Stand-in for Minecraft's EntityModel<S> (class_583): a model of an entity, posed from its render state.
package net.minecraft;

import java.util.function.Function;

public abstract class class_583<S> extends class_3879<S> {
    protected class_583(class_630 root, Function<class_2960, class_1921> renderType) {
        super(root, renderType);
    }
}
