// Stand-in for Minecraft's HumanoidRenderState (class_10034): crouching and elytra flight.
package net.minecraft;

public class class_10034 extends class_10042 {
    public boolean field_53410;
    public boolean field_53411;
}
