// Stand-in for Minecraft's FontDescription (class_11719): what a Style's font is; Resource names a font by id.
package net.minecraft;

public interface class_11719 {
    record class_11721(class_2960 id) implements class_11719 {
    }
}
