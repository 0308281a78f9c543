// Stand-in for Minecraft's OptionInstance (class_7172): one option value.
package net.minecraft;

public final class class_7172<T> {
    private T value;

    public class_7172(T initial) {
        value = initial;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        this.value = value;
    }
}
