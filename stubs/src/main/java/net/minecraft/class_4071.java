// Stand-in for Minecraft's Overlay (class_4071): a full-window overlay such as the loading screen; the stand-in
// never shows one.
package net.minecraft;

public abstract class class_4071 {
}
