// Stand-in for Minecraft's FeatureFlagSet (class_7699): the enabled feature flags by id.
package net.minecraft;

import java.util.Set;

public final class class_7699 {
    public final Set<String> standin$flags;

    public class_7699(Set<String> flags) {
        this.standin$flags = Set.copyOf(flags);
    }
}
