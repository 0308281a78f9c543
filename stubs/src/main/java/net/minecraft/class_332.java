// Stand-in for Minecraft's GuiGraphics (class_332): draws fills and blocky text into a Java2D image of the GUI
// size, under the current Matrix3x2fStack pose and scissor, and records every string drawn.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

import net.minecraft.standin.Texts;
import net.minecraft.standin.WorldRender;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D g2;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(64);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<String> strings = new ArrayList<>();

    public class_332(class_310 mc, BufferedImage target) {
        this.image = target;
        this.g2 = target.createGraphics();
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), argb);
    }

    public void method_51433(class_327 font, String text, int x, int y, int argb, boolean shadow) {
        drawText(font, text, text, x, y, argb, shadow);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int argb, boolean shadow) {
        drawText(font, text.getString(), Texts.shown(text), x, y, argb, shadow);
    }

    /**
     * Any non-empty stack is drawn as the same two-tone square, unlike Minecraft, which renders
     * the item's model.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        fillRect(x, y, 16, 16, 0xFF2A2A2A);
        fillRect(x + 2, y + 2, 12, 12, 0xFF7FD8E0);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle r = device(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        Rectangle top = scissors.peek();
        scissors.push(top == null ? r : top.intersection(r));
    }

    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /**
     * The translation and both rotations are ignored here, while Minecraft uses them to place and
     * turn the rendered entity.
     */
    public void method_70856(class_10017 state, float scale, Vector3f translation, Quaternionf rotation,
                             Quaternionf overrideCameraAngle, int x0, int y0, int x1, int y1) {
        WorldRender.renderInGui(this, state, scale, x0, y0, x1, y1);
    }

    public List<String> standin$strings() {
        return strings;
    }

    private void drawText(class_327 font, String plain, String shown, int x, int y, int argb, boolean shadow) {
        if ((argb >>> 24) == 0 || plain.isEmpty()) return;
        Rectangle box = device(x, y, font.method_1727(plain) + (shadow ? 1 : 0), font.field_2000 - 1);
        Rectangle clip = scissors.peek();
        if (clip == null || (!clip.isEmpty() && clip.intersects(box))) {
            Vector2f p = pose.transformPosition(x, y, new Vector2f());
            strings.add(Math.round(p.x) + "," + Math.round(p.y) + " " + shown);
        }
        if (shadow) glyphs(plain, x + 1, y + 1, (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2));
        glyphs(plain, x, y, argb);
    }

    /**
     * Each non-whitespace character is a 5 by 7 block on a 6 px advance, not a font glyph as in
     * Minecraft.
     */
    private void glyphs(String text, int x, int y, int argb) {
        int i = 0;
        for (int cp : text.codePoints().toArray()) {
            if (!Character.isWhitespace(cp)) fillRect(x + 6 * i, y, 5, 7, argb);
            i++;
        }
    }

    private void fillRect(float x, float y, float w, float h, int argb) {
        if ((argb >>> 24) == 0 || w <= 0 || h <= 0) return;
        Rectangle clip = scissors.peek();
        if (clip != null && clip.isEmpty()) return;
        g2.setTransform(new AffineTransform());
        g2.setClip(clip);
        g2.setTransform(affine());
        g2.setColor(new Color(argb, true));
        g2.fill(new Rectangle2D.Float(x, y, w, h));
    }

    private AffineTransform affine() {
        return new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21());
    }

    // the device-space bounding box of a GUI rectangle under the current pose
    private Rectangle device(float x, float y, float w, float h) {
        return affine().createTransformedShape(new Rectangle2D.Float(x, y, w, h)).getBounds();
    }
}
