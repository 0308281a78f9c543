// Stand-in for Minecraft's Options (class_315): the key mappings (vanilla + mod-registered), kept in
// options.txt as `key_<name>:<TYPE>:<code>` lines, and the few other options the mod reads or sets.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_315 {
    private final File file;
    /** Bindings read from options.txt, by mapping name; applied to mappings registered later too. */
    private final Map<String, class_3675.class_306> saved = new LinkedHashMap<>();

    public final class_304 field_1894 = key("key.forward", 87, class_304.class_11900.standin$MOVEMENT);
    public final class_304 field_1913 = key("key.left", 65, class_304.class_11900.standin$MOVEMENT);
    public final class_304 field_1881 = key("key.back", 83, class_304.class_11900.standin$MOVEMENT);
    public final class_304 field_1849 = key("key.right", 68, class_304.class_11900.standin$MOVEMENT);
    public final class_304 field_1903 = key("key.jump", 32, class_304.class_11900.standin$MOVEMENT);
    public final class_304 field_1832 = key("key.sneak", 340, class_304.class_11900.standin$MOVEMENT);
    public final class_304 field_1867 = key("key.sprint", 341, class_304.class_11900.standin$MOVEMENT);
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.MOUSE, 0,
            class_304.class_11900.standin$GAMEPLAY);
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.MOUSE, 1,
            class_304.class_11900.standin$GAMEPLAY);
    public final class_304 field_1835 = key("key.screenshot", 291, class_304.class_11900.standin$MISC);
    public class_304[] field_1839 = {field_1894, field_1913, field_1881, field_1849, field_1903, field_1832,
            field_1867, field_1886, field_1904, field_1835};

    public boolean field_1842;
    public boolean field_1837 = true;
    private class_5498 cameraType = class_5498.FIRST_PERSON;
    private final class_7172<Double> chatScale = new class_7172<>(1.0);
    private final class_7172<Double> chatOpacity = new class_7172<>(1.0);
    private final class_7172<Double> chatWidth = new class_7172<>(1.0);

    public class_315(File gameDir) {
        file = new File(gameDir, "options.txt");
        if (file.isFile()) {
            try {
                // Key lines are read as key_<name>:<TYPE>:<code>, unlike Minecraft's options.txt,
                // which names the key (such as key.keyboard.w); no other options are read at all.
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    int b = line.lastIndexOf(':'), a = line.lastIndexOf(':', b - 1);
                    if (!line.startsWith("key_") || a < 4) continue;
                    for (class_3675.class_307 t : class_3675.class_307.values()) {
                        if (t.standin$name.equals(line.substring(a + 1, b))) {
                            saved.put(line.substring(4, a), t.method_1447(Integer.parseInt(line.substring(b + 1).trim())));
                        }
                    }
                }
            } catch (IOException | NumberFormatException e) {
                System.out.println("Failed to load options: " + e);
            }
        }
        for (class_304 km : field_1839) apply(km);
        class_304.method_1426();
    }

    private static class_304 key(String name, int glfw, class_304.class_11900 category) {
        return new class_304(name, class_3675.class_307.field_1668, glfw, category);
    }

    private void apply(class_304 km) {
        class_3675.class_306 k = saved.get(km.method_1431());
        if (k != null) km.method_1422(k);
    }

    /** A mapping registered by a mod (KeyBindingHelper): listed with the others and given its saved binding. */
    public void standin$register(class_304 km) {
        field_1839 = Arrays.copyOf(field_1839, field_1839.length + 1);
        field_1839[field_1839.length - 1] = km;
        apply(km);
        class_304.method_1426();
    }

    /**
     * Writes only key lines, so any other options in the file are lost, unlike Minecraft, which
     * writes every option.
     */
    public void method_1640() {
        Map<String, class_3675.class_306> out = new LinkedHashMap<>();
        for (class_304 km : field_1839) out.put(km.method_1431(), km.field_1655);
        saved.forEach(out::putIfAbsent);
        List<String> lines = new ArrayList<>();
        out.forEach((name, k) -> lines.add("key_" + name + ":" + k.method_1442().standin$name + ":" + k.method_1444()));
        try {
            Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.out.println("Failed to save options: " + e);
        }
    }

    public class_5498 method_31044() {
        return cameraType;
    }

    public void method_31043(class_5498 type) {
        cameraType = type;
    }

    public class_7172<Double> method_42554() {
        return chatScale;
    }

    public class_7172<Double> method_42542() {
        return chatOpacity;
    }

    public class_7172<Double> method_42556() {
        return chatWidth;
    }
}
