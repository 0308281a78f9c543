// Stand-in for Minecraft's EntityRenderState (class_10017): what a renderer extracted from an entity this frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_10017 {
    public float field_53328;
    public float field_53329;
    public float field_53330;
    public float field_53331;
    public boolean field_53333;
    public class_2561 field_53337;
    public int field_61820;
    public int field_61821;
    public final List<standin$ShadowPiece> field_61823 = new ArrayList<>();

    // Stand-in for EntityRenderState.ShadowPiece: one blob of the entity's ground shadow.
    public record standin$ShadowPiece(float relX, float relY, float relZ, float radius) {
    }
}
