// Stand-in for Minecraft's PoseStack (class_4587): a stack of 4x4 pose matrices (JOML).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class class_4587 {
    /**
     * Each entry holds only a pose matrix, whereas Minecraft's PoseStack entries also carry a
     * normal matrix.
     */
    private final ArrayDeque<Matrix4f> stack = new ArrayDeque<>(List.of(new Matrix4f()));

    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("pose stack underflow");
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void standin$rotate(Quaternionfc q) {
        stack.peek().rotate(q);
    }

    public Matrix4f standin$pose() {
        return stack.peek();
    }
}
