// Stand-in for Minecraft's SoundSource (class_3419): the sound category.
package net.minecraft;

public enum class_3419 {
    field_15248("players");

    public final String standin$id;

    class_3419(String id) {
        this.standin$id = id;
    }
}
