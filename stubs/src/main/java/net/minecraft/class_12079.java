// Stand-in for Minecraft's ClientAsset (class_12079): an asset id, and textures found by a texture path.
package net.minecraft;

public interface class_12079 {
    class_2960 standin$id();

    // Stand-in for ClientAsset.Texture: an asset that is a texture.
    interface class_12081 extends class_12079 {
        class_2960 standin$texturePath();
    }

    // Stand-in for ClientAsset.ResourceTexture: a texture loaded from the resources.
    record class_10726(class_2960 standin$id, class_2960 standin$texturePath) implements class_12081 {
    }
}
