// Stand-in for Minecraft's RenderTarget (class_276): the pixels of the last rendered frame.
package net.minecraft;

import java.awt.image.BufferedImage;

public abstract class class_276 {
    public BufferedImage standin$image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
}
