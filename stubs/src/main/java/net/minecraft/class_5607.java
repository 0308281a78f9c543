// Stand-in for Minecraft's LayerDefinition (class_5607): a mesh plus its texture size, baked into a part tree.
package net.minecraft;

public class class_5607 {
    private final class_5609 mesh;
    public final int standin$texWidth, standin$texHeight;

    private class_5607(class_5609 mesh, int texWidth, int texHeight) {
        this.mesh = mesh;
        this.standin$texWidth = texWidth;
        this.standin$texHeight = texHeight;
    }

    public static class_5607 method_32110(class_5609 mesh, int texWidth, int texHeight) {
        return new class_5607(mesh, texWidth, texHeight);
    }

    public class_630 method_32109() {
        return mesh.method_32111().standin$bake("root");
    }
}
