// Stand-in for Minecraft's ClientboundPongResponsePacket (class_2923): the echoed ping payload.
package net.minecraft;

public record class_2923(long comp_2201) implements class_2596<class_634> {
}
