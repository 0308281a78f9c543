// Stand-in for Minecraft's PartDefinition (class_5610): a node of a model definition tree (boxes, pose, children).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<float[]> boxes;
    private final class_5603 pose;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    public class_5610(class_5606 cubes, class_5603 pose) {
        this.boxes = List.copyOf(cubes.standin$boxes);
        this.pose = pose;
    }

    public class_5610 method_32117(String name, class_5606 cubes, class_5603 pose) {
        class_5610 child = new class_5610(cubes, pose);
        children.put(name, child);
        return child;
    }

    /** Bakes this node and its subtree into a model part. */
    public class_630 standin$bake(String name) {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((n, c) -> baked.put(n, c.standin$bake(n)));
        return new class_630(name, boxes, baked, pose);
    }
}
