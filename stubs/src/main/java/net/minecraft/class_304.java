// Stand-in for Minecraft's KeyMapping (class_304): a named action bound to a key, with its down state and
// queued clicks; a static registry of every mapping and a key -> mappings table.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> ALL = new LinkedHashMap<>();
    private static final Map<class_3675.class_306, List<class_304>> MAP = new LinkedHashMap<>();

    private final String name;
    private final class_11900 category;
    protected class_3675.class_306 field_1655;
    private boolean down;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.name = name;
        this.category = category;
        this.field_1655 = type.method_1447(keyCode);
        ALL.put(name, this);
        MAP.computeIfAbsent(field_1655, k -> new ArrayList<>()).add(this);
    }

    /** A press of the key: queues a click on every mapping bound to it. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 km : MAP.getOrDefault(key, List.of())) km.clickCount++;
    }

    public static void standin$setDown(class_3675.class_306 key, boolean down) {
        for (class_304 km : MAP.getOrDefault(key, List.of())) km.method_23481(down);
    }

    /** Lets every mapping go (done when a screen opens). */
    public static void standin$releaseAll() {
        for (class_304 km : ALL.values()) km.down = false;
    }

    /** Rebuilds the key -> mappings table after bindings changed. */
    public static void method_1426() {
        MAP.clear();
        for (class_304 km : ALL.values()) MAP.computeIfAbsent(km.field_1655, k -> new ArrayList<>()).add(km);
    }

    public boolean standin$boundTo(class_3675.class_306 key) {
        return field_1655.equals(key);
    }

    public boolean method_1436() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean method_1434() {
        return down;
    }

    public void method_23481(boolean down) {
        this.down = down;
    }

    public void method_1422(class_3675.class_306 key) {
        field_1655 = key;
    }

    public String method_1431() {
        return name;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(keyName(field_1655));
    }

    /**
     * Fixed English names, unlike Minecraft, which shows the key names of the game language; e.g.
     * GLFW code 291 falls in the function-key range and gives "F" + (291 - 289) = "F2".
     */
    private static String keyName(class_3675.class_306 key) {
        int c = key.method_1444();
        if (c == -1) return "Not Bound";
        if (key.method_1442() == class_3675.class_307.MOUSE) {
            return c == 0 ? "LMB" : c == 1 ? "RMB" : c == 2 ? "MMB" : "Button " + (c + 1);
        }
        if (key.method_1442() == class_3675.class_307.SCANCODE) return "Scancode " + c;
        if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) return String.valueOf((char) c);
        if (c >= 290 && c <= 314) return "F" + (c - 289);
        return switch (c) {
            case 32 -> "Space";
            case 256 -> "Escape";
            case 257 -> "Enter";
            case 258 -> "Tab";
            case 259 -> "Backspace";
            case 261 -> "Delete";
            case 262 -> "Right Arrow";
            case 263 -> "Left Arrow";
            case 264 -> "Down Arrow";
            case 265 -> "Up Arrow";
            case 340 -> "Left Shift";
            case 341 -> "Left Control";
            case 342 -> "Left Alt";
            case 344 -> "Right Shift";
            case 345 -> "Right Control";
            case 346 -> "Right Alt";
            default -> c >= 33 && c < 127 ? String.valueOf((char) c) : "Key " + c;
        };
    }

    public record class_11900(class_2960 id) {
        private static final List<class_11900> CATEGORIES = new ArrayList<>();
        public static final class_11900 standin$MOVEMENT = method_74698(class_2960.method_60656("movement"));
        public static final class_11900 standin$GAMEPLAY = method_74698(class_2960.method_60656("gameplay"));
        public static final class_11900 standin$MISC = method_74698(class_2960.method_60656("misc"));

        public static class_11900 method_74698(class_2960 id) {
            class_11900 c = new class_11900(id);
            if (CATEGORIES.contains(c)) throw new IllegalArgumentException("Key category already registered: " + id);
            CATEGORIES.add(c);
            return c;
        }
    }
}
