// Stand-in for Minecraft's RenderType (class_1921): here just what kind of pass draws which texture.
package net.minecraft;

public class class_1921 {
    public final String standin$kind;
    public final class_2960 standin$texture;

    public class_1921(String kind, class_2960 texture) {
        this.standin$kind = kind;
        this.standin$texture = texture;
    }

    @Override
    public String toString() {
        return standin$kind + "(" + standin$texture + ")";
    }
}
