// Stand-in for Minecraft's CharacterEvent (class_11905): a typed code point and the modifier bits.
package net.minecraft;

public record class_11905(int standin$codepoint, int standin$modifiers) {
    public boolean method_74227() {
        return standin$codepoint >= 32 && standin$codepoint != 127 && standin$codepoint != 0xA7;
    }

    public String method_74226() {
        return Character.toString(standin$codepoint);
    }
}
