// Stand-in for Minecraft's ItemStack (class_1799): one item with its damage, or the empty stack.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 standin$EMPTY = new class_1799(null);
    private final class_1792 item;
    private int damage;

    public class_1799(class_1935 item) {
        this.item = item == null ? null : item.standin$asItem();
    }

    public boolean method_7960() {
        return item == null;
    }

    public boolean method_7963() {
        return !method_7960() && item.standin$maxDamage > 0;
    }

    public int method_7936() {
        return method_7960() ? 0 : item.standin$maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public void standin$setDamage(int damage) {
        this.damage = Math.max(0, Math.min(damage, method_7936()));
    }

    /**
     * method_7947 gives 1 for every non-empty stack, unlike Minecraft's real stack counts.
     */
    public int method_7947() {
        return method_7960() ? 0 : 1;
    }
}
