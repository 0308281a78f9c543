// Stand-in for Minecraft's SoundEvent (class_3414): a sound id and an optional fixed range.
package net.minecraft;

import java.util.Optional;

public record class_3414(class_2960 standin$location, Optional<Float> standin$fixedRange) {
    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id, Optional.empty());
    }
}
