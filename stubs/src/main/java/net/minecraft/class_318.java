// Stand-in for Minecraft's Screenshot (class_318): writes a render target's pixels as a PNG under
// <gameDir>/screenshots and reports the saved name.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

public class class_318 {
    public static void method_22690(File gameDirectory, String fileName, class_276 target, int downscaleFactor,
                                    Consumer<class_2561> messageConsumer) {
        File dir = new File(gameDirectory, "screenshots");
        dir.mkdirs();
        File file;
        if (fileName != null) {
            file = new File(dir, fileName);
        } else {
            String stamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
            file = new File(dir, stamp + ".png");
            for (int i = 1; file.exists(); i++) file = new File(dir, stamp + "_" + i + ".png");
        }
        BufferedImage src = target.standin$image;
        int f = Math.max(1, downscaleFactor);
        BufferedImage img = src;
        if (f > 1) {
            img = new BufferedImage(src.getWidth() / f, src.getHeight() / f, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, src.getRGB(x * f, y * f));
            }
        }
        try {
            ImageIO.write(img, "png", file);
            // Plain English text, unlike Minecraft, which sends a translated message with the file
            // name clickable.
            messageConsumer.accept(class_2561.method_43470("Saved screenshot as " + file.getName()));
        } catch (IOException e) {
            messageConsumer.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
