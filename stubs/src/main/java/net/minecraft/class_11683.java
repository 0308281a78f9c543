// Stand-in for Minecraft's ModelFeatureRenderer (class_11683); only its CrumblingOverlay type is needed.
package net.minecraft;

public final class class_11683 {
    private class_11683() {
    }

    // Stand-in for ModelFeatureRenderer.CrumblingOverlay (the block-breaking overlay); only null is passed.
    public record class_11792() {
    }
}
