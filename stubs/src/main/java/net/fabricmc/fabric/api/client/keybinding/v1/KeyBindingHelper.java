// Stand-in for Fabric API's KeyBindingHelper: adds a mod key mapping to the client's options.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    /** Appends the mapping to options.field_1839 (with any binding saved for it) and returns it. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        class_310.method_1551().field_1690.standin$register(keyBinding);
        return keyBinding;
    }
}
