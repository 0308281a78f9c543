// Stand-in for Minecraft's Registry (class_2378): lookup by id.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> {
    Optional<T> method_17966(class_2960 id);
}
