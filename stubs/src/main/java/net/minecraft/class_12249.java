// Stand-in for Minecraft's RenderTypes (class_12249): factories of the entity render types the mod uses.
package net.minecraft;

public final class class_12249 {
    private class_12249() {
    }

    public static class_1921 method_75994(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_76000(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    public static class_1921 method_76014(class_2960 texture) {
        return new class_1921("eyes", texture);
    }
}
