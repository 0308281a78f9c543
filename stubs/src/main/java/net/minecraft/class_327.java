// Stand-in for Minecraft's Font (class_327): a fixed-width font, 6 px per character, 9 px line height.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text == null ? 0 : 6 * text.codePointCount(0, text.length());
    }

    public String method_27523(String text, int maxWidth) {
        int n = Math.max(0, Math.min(text.codePointCount(0, text.length()), maxWidth / 6));
        return text.substring(0, text.offsetByCodePoints(0, n));
    }
}
