// Stand-in for Minecraft's RenderLayer (class_3887): an extra pass drawn on an entity after its model is posed.
package net.minecraft;

public abstract class class_3887<S extends class_10017, M extends class_583<? super S>> {
    private final class_3883<S, M> parent;

    public class_3887(class_3883<S, M> parent) {
        this.parent = parent;
    }

    public M method_17165() {
        return parent.standin$model();
    }

    public abstract void method_4199(class_4587 pose, class_11659 collector, int packedLight, S state, float yRot,
            float xRot);
}
