// Stand-in for Minecraft's EntityRendererProvider (class_5617); only its Context type is used.
package net.minecraft;

public interface class_5617 {
    // Stand-in for EntityRendererProvider.Context: what renderers get when they are made (nothing needed here).
    final class class_5618 {
    }
}
