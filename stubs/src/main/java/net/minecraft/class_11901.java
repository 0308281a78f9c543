// Stand-in for Minecraft's ClientAvatarEntity (class_11901): marks client-side avatars (players).
package net.minecraft;

public interface class_11901 {
}
