// Stand-in for Minecraft's User (class_320): the signed-in session (name, profile id, access token).
package net.minecraft;

import java.util.UUID;

public class class_320 {
    private final String name;
    private final UUID id;
    private final String accessToken;

    public class_320(String name, UUID id, String accessToken) {
        this.name = name;
        this.id = id;
        this.accessToken = accessToken;
    }

    public String method_1674() {
        return accessToken;
    }

    public UUID method_44717() {
        return id;
    }

    public String method_1676() {
        return name;
    }
}
