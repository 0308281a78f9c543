// Stand-in for Minecraft's PlayerModelType (class_7920): slim (3 px) or wide (4 px) arms.
package net.minecraft;

public enum class_7920 {
    SLIM,
    WIDE
}
