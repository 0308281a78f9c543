// Stand-in for Minecraft's InputConstants (class_3675): keys (type + code, interned) and the physical key state.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_3675 {
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    public static boolean method_15987(class_1041 window, int glfwKey) {
        return window.standin$isKeyDown(glfwKey);
    }

    public enum class_307 {
        field_1668("KEYSYM"),
        SCANCODE("SCANCODE"),
        MOUSE("MOUSE");

        /** The name used in options.txt. */
        public final String standin$name;
        private final Map<Integer, class_306> keys = new ConcurrentHashMap<>();

        class_307(String name) {
            standin$name = name;
        }

        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }

    public static final class class_306 {
        private final class_307 type;
        private final int value;

        private class_306(class_307 type, int value) {
            this.type = type;
            this.value = value;
        }

        public class_307 method_1442() {
            return type;
        }

        public int method_1444() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 k && k.type == type && k.value == value;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + value;
        }

        /**
         * Gives the type and code, such as KEYSYM:65, whereas Minecraft's key gives its
         * translation name, such as key.keyboard.a.
         */
        @Override
        public String toString() {
            return type.standin$name + ":" + value;
        }
    }
}
