// Stand-in for Minecraft's LayerDefinition (class_5607): a mesh baked into a part tree (the texture size is not
// needed: nothing is textured here).
package net.minecraft;

public class class_5607 {
    private final class_5609 mesh;

    private class_5607(class_5609 mesh) {
        this.mesh = mesh;
    }

    public static class_5607 method_32110(class_5609 mesh, int texWidth, int texHeight) {
        return new class_5607(mesh);
    }

    public class_630 method_32109() {
        return mesh.method_32111().standin$bake("root");
    }
}
