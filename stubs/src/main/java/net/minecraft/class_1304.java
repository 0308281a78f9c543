// Stand-in for Minecraft's EquipmentSlot (class_1304).
package net.minecraft;

public enum class_1304 {
    /**
     * Lacks the game's offhand slot.
     */
    field_6173("mainhand"), field_6166("feet"), field_6172("legs"), field_6174("chest"), field_6169("head");

    public final String standin$name;

    class_1304(String name) {
        this.standin$name = name;
    }
}
