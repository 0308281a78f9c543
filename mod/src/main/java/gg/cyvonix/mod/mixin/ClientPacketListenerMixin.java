/*
 * Forwards every pong packet to PingTracker before vanilla handles it, so the round-trip time is
 * measured as early as possible on arrival.
 */
package gg.cyvonix.mod.mixin;

import gg.cyvonix.mod.hud.PingTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2923;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Inject at HEAD of the pong handler and hand every pong to PingTracker.
@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPacketListenerMixin {
    /**
     * A HEAD inject that never cancels, so vanilla's pong handling still runs afterwards.
     */
    @Inject(method = "method_12666", at = @At("HEAD"))
    private void cyvonix$onPong(class_2923 packet, CallbackInfo ci) {
        PingTracker.onPong(packet);
    }
}
