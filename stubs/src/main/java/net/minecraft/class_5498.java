// Stand-in for Minecraft's CameraType (class_5498): first person, third person behind, third person in front.
package net.minecraft;

public enum class_5498 {
    FIRST_PERSON,
    field_26665,
    field_26666;

    public boolean method_31034() {
        return this == FIRST_PERSON;
    }
}
