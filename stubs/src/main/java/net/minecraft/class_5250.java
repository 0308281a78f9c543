// Stand-in for Minecraft's MutableComponent (class_5250): literal text, its style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = class_2583.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> op) {
        style = op.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    public String standin$text() {
        return text;
    }

    public class_2583 standin$style() {
        return style;
    }

    public List<class_2561> standin$siblings() {
        return Collections.unmodifiableList(siblings);
    }

    @Override
    public String toString() {
        // Gives the plain text with its siblings, whereas Minecraft's MutableComponent.toString
        // shows the contents, style and siblings.
        return getString();
    }
}
