// Stand-in for Minecraft's Gui (class_329): owns the chat component and the player tab list.
package net.minecraft;

public class class_329 {
    private final class_338 chat = new class_338();
    private final class_355 tabList = new class_355();

    public class_329(class_310 mc) {
    }

    public class_338 method_1743() {
        return chat;
    }

    public class_355 standin$tabList() {
        return tabList;
    }
}
