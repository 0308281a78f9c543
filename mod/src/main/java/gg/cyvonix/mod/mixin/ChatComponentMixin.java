package gg.cyvonix.mod.mixin;

import gg.cyvonix.mod.cosmetic.Badge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// ModifyVariable: class_338 (ChatComponent).
//
// Passes each message added to chat through Badge.decorateChat.
@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public abstract class ChatComponentMixin {

    // ordinal = 0 is the class_2561 (Component) message parameter
    @ModifyVariable(method = "method_1812", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private class_2561 cyvonix$badge(class_2561 message) {
        // Runs at HEAD, so everything later in the method sees the decorated message.
        return Badge.decorateChat(message);
    }
}
