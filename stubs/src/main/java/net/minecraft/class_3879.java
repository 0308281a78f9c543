// Stand-in for Minecraft's Model<S> (class_3879): a part tree plus the render type it is drawn with.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879<S> {
    protected final class_630 standin$root;
    private final Function<class_2960, class_1921> renderType;

    public class_3879(class_630 root, Function<class_2960, class_1921> renderType) {
        this.standin$root = root;
        this.renderType = renderType;
    }

    public class_630 standin$root() {
        return standin$root;
    }

    public class_1921 standin$renderType(class_2960 texture) {
        return renderType.apply(texture);
    }

    public void method_2819(S state) {
        method_63514();
    }

    public void method_63514() {
        standin$root.standin$resetAll();
    }
}
