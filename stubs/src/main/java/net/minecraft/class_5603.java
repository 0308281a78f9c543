// Stand-in for Minecraft's PartPose (class_5603): a model part's pivot (pixels) and rotation (radians).
package net.minecraft;

public record class_5603(float standin$x, float standin$y, float standin$z,
        float standin$xRot, float standin$yRot, float standin$zRot) {
    public static final class_5603 field_27701 = new class_5603(0, 0, 0, 0, 0, 0);

    public static class_5603 method_32091(float x, float y, float z, float xRot, float yRot, float zRot) {
        return new class_5603(x, y, z, xRot, yRot, zRot);
    }
}
