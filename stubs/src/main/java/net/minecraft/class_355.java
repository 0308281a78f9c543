// Stand-in for Minecraft's PlayerTabOverlay (class_355): the names shown in the tab list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.standin.Texts;

public class class_355 {
    public class_2561 method_1918(class_640 info) {
        return class_2561.method_43470(info.method_2966().name());
    }

    public List<String> standin$names() {
        List<String> out = new ArrayList<>();
        class_634 conn = class_310.method_1551().method_1562();
        if (conn != null) for (class_640 info : conn.method_2880()) out.add(Texts.shown(method_1918(info)));
        return out;
    }
}
