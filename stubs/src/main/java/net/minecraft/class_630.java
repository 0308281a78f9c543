// Stand-in for Minecraft's ModelPart (class_630): a baked part tree with named children, pivot and rotation.
package net.minecraft;

import java.util.List;
import java.util.Map;
import org.joml.Quaternionf;

public final class class_630 {
    /**
     * No visible flag exists here, whereas Minecraft's ModelPart has one that hides a part and its
     * children.
     */
    public float field_3657, field_3656, field_3655;
    public float field_3654, field_3675, field_3674;
    private final String name;
    private final List<float[]> boxes;
    private final Map<String, class_630> children;
    private final class_5603 initial;

    public class_630(String name, List<float[]> boxes, Map<String, class_630> children, class_5603 initial) {
        this.name = name;
        this.boxes = boxes;
        this.children = children;
        this.initial = initial;
        standin$resetPose();
    }

    public class_630 method_32086(String child) {
        class_630 part = children.get(child);
        if (part == null) throw new IllegalArgumentException("Can't find part " + child);
        return part;
    }

    /**
     * No part scale is applied, whereas Minecraft's ModelPart also scales by xScale, yScale and
     * zScale when they are not 1.
     */
    public void method_22703(class_4587 pose) {
        pose.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            pose.standin$rotate(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    /** Back to the baked pose (this part only). */
    public void standin$resetPose() {
        field_3657 = initial.standin$x();
        field_3656 = initial.standin$y();
        field_3655 = initial.standin$z();
        field_3654 = initial.standin$xRot();
        field_3675 = initial.standin$yRot();
        field_3674 = initial.standin$zRot();
    }

    /** Back to the baked pose, this part and all below it. */
    public void standin$resetAll() {
        standin$resetPose();
        children.values().forEach(class_630::standin$resetAll);
    }

    public String standin$name() {
        return name;
    }

    public Map<String, class_630> standin$children() {
        return children;
    }

    public int standin$cubeCount() {
        return boxes.size();
    }
}
