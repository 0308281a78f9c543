// Stand-in for Minecraft's ServerData (class_642): the server list entry of the current server.
package net.minecraft;

public class class_642 {
    public final String standin$name;
    public final String standin$ip;
    public long field_3758;

    public class_642(String name, String ip) {
        this.standin$name = name;
        this.standin$ip = ip;
    }
}
