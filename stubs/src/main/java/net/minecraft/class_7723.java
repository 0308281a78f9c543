// Stand-in for Minecraft's WorldDimensions (class_7723): the preset a world's dimensions come from.
package net.minecraft;

public record class_7723(String standin$preset) {
}
