// Stand-in for Minecraft's Items (class_1802): the items the mod names.
package net.minecraft;

import java.util.List;

public class class_1802 {
    public static final class_1792 field_8805 = new class_1792("minecraft:diamond_helmet", 363);
    public static final class_1792 field_8058 = new class_1792("minecraft:diamond_chestplate", 528);
    public static final class_1792 field_8802 = new class_1792("minecraft:diamond_sword", 1561);

    /** The item with this id ("minecraft:" may be left out), or null. */
    public static class_1792 standin$byId(String id) {
        String full = id.contains(":") ? id : "minecraft:" + id;
        for (class_1792 item : List.of(field_8805, field_8058, field_8802)) if (item.standin$id.equals(full)) return item;
        return null;
    }
}
