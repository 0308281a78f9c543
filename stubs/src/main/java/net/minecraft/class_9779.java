// Stand-in for Minecraft's DeltaTracker (class_9779): the frame's tick timing handed to HUD elements.
package net.minecraft;

public interface class_9779 {
}
