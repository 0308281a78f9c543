// Stand-in for Minecraft's ServerboundPingRequestPacket (class_2935): a ping carrying a payload to echo.
package net.minecraft;

public record class_2935(long standin$time) implements class_2596<class_634> {
}
