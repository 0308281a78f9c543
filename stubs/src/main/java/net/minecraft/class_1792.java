// Stand-in for Minecraft's Item (class_1792): an item id and its durability (0 = not damageable).
package net.minecraft;

public class class_1792 implements class_1935 {
    public final String standin$id;
    public final int standin$maxDamage;

    public class_1792(String id, int maxDamage) {
        this.standin$id = id;
        this.standin$maxDamage = maxDamage;
    }

    @Override
    public class_1792 standin$asItem() {
        return this;
    }
}
