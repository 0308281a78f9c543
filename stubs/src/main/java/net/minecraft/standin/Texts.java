// Host helper: how a Component (class_2561) is shown in dumps — plain text, with runs in a non-default font
// written as {font-id:text} and their non-ASCII characters escaped as \\uXXXX.
package net.minecraft.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public final class Texts {
    private static final class_11719 DEFAULT = new class_11719.class_11721(class_2960.method_60656("default"));

    private Texts() {
    }

    private record Run(class_11719 font, StringBuilder text) {
    }

    public static String shown(class_2561 c) {
        if (c == null) return "";
        List<Run> runs = new ArrayList<>();
        walk(c, null, runs);
        StringBuilder out = new StringBuilder();
        for (Run r : runs) {
            if (r.font == null) {
                out.append(r.text);
                continue;
            }
            out.append('{').append(r.font instanceof class_11719.class_11721 res ? res.id() : r.font).append(':');
            r.text.chars().forEach(ch -> out.append(ch < 0x80 ? String.valueOf((char) ch) : String.format("\\u%04x", ch)));
            out.append('}');
        }
        return out.toString();
    }

    private static void walk(class_2561 c, class_11719 inherited, List<Run> runs) {
        if (!(c instanceof class_5250 m)) {
            add(runs, inherited, c.getString());
            return;
        }
        class_11719 font = m.standin$style().standin$font();
        if (font == null) font = inherited;
        add(runs, font, m.standin$text());
        for (class_2561 s : m.standin$siblings()) walk(s, font, runs);
    }

    private static void add(List<Run> runs, class_11719 font, String text) {
        if (text.isEmpty()) return;
        if (DEFAULT.equals(font)) font = null;
        Run last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
        if (last != null && Objects.equals(last.font, font)) last.text.append(text);
        else runs.add(new Run(font, new StringBuilder(text)));
    }
}
