// Stand-in for Minecraft's EntityType (class_1299): an entity type id.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> standin$PLAYER = new class_1299<>("minecraft:player");
    public final String standin$id;

    public class_1299(String id) {
        this.standin$id = id;
    }
}
