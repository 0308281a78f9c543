// Stand-in for Minecraft's Services (class_7497): the online services the client uses; here only the
// session service.
package net.minecraft;

import com.mojang.authlib.minecraft.MinecraftSessionService;

public record class_7497(MinecraftSessionService comp_837) {
}
