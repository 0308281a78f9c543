// Stand-in for Minecraft's Resource (class_3298): a resource found on the classpath.
package net.minecraft;

import java.net.URL;

public class class_3298 {
    public final URL standin$url;

    public class_3298(URL url) {
        this.standin$url = url;
    }
}
