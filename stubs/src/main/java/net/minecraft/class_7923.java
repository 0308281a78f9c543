// Stand-in for Minecraft's BuiltInRegistries (class_7923): the sound registry knows every `minecraft:` id.
package net.minecraft;

import java.util.Optional;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = id -> id.getNamespace().equals("minecraft")
            ? Optional.of(class_3414.method_47908(id)) : Optional.empty();
}
