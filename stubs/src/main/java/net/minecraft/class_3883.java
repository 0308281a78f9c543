// Stand-in for Minecraft's RenderLayerParent (class_3883): a renderer whose model its render layers draw on.
package net.minecraft;

public interface class_3883<S extends class_10017, M extends class_583<? super S>> {
    M standin$model();
}
