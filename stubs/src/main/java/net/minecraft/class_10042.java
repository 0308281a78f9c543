// Stand-in for Minecraft's LivingEntityRenderState (class_10042): body/head rotation and walk animation.
package net.minecraft;

public class class_10042 extends class_10017 {
    public float field_53446;
    public float field_53447;
    public float field_53448;
    public float field_53451;
    public float field_53453 = 1.0F;
}
