// Stand-in for Minecraft's ChatComponent (class_338): keeps the newest 100 chat messages and the chat box
// width, laid out again from the options on rescale.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.standin.Texts;

public class class_338 {
    private final List<class_2561> messages = new ArrayList<>();
    private int width = -1;

    public void method_1812(class_2561 message) {
        messages.add(message);
        if (messages.size() > 100) messages.remove(0);
    }

    // re-layout after a chat size option changed: the box width follows the chat width option
    public void method_1817() {
        double w = class_310.method_1551().field_1690.method_42556().method_41753();
        width = (int) Math.floor(w * 280 + 40);
    }

    public int standin$width() {
        if (width < 0) method_1817();
        return width;
    }

    public List<class_2561> standin$messages() {
        return List.copyOf(messages);
    }

    public List<String> standin$lines() {
        List<String> out = new ArrayList<>();
        for (class_2561 m : messages) out.add(Texts.shown(m));
        return out;
    }
}
