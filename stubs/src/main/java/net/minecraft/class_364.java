// Stand-in for Minecraft's GuiEventListener (class_364): a screen child that takes input and focus.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 event, boolean doubleClick) {
        return false;
    }

    default boolean method_25404(class_11908 event) {
        return false;
    }

    boolean method_25370();

    void standin$setFocused(boolean focused);
}
