// Stand-in for Minecraft's HumanoidModel<S> (class_572): head, body, arms and legs as named root children.
package net.minecraft;

public class class_572<S> extends class_583<S> {
    /**
     * No hat field is kept here, whereas Minecraft's HumanoidModel also holds its hat part.
     */
    public final class_630 field_3398;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;

    public class_572(class_630 root) {
        super(root, class_12249::method_75994);
        field_3398 = root.method_32086("head");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }
}
