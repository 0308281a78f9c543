// Stand-in for Minecraft's GameType (class_1934).
package net.minecraft;

public enum class_1934 {
    field_9220
}
