// Stand-in for Minecraft's MouseButtonEvent (class_11909): pointer position in GUI pixels and the button.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int standin$button) {
    public int method_74245() {
        return standin$button;
    }
}
