package gg.cyvonix.mod.mixin;

import gg.cyvonix.mod.cosmetic.AvatarStateExt;
import gg.cyvonix.mod.emote.Emotes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies emotes to the player model after its vanilla animation setup, for
 * every render state that carries a player UUID.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_591.class)
public abstract class PlayerModelMixin {
    /**
     * At TAIL, the emote pose overrides vanilla's animation for this frame.
     */
    @Inject(
            method = "method_62110(Lnet/minecraft/class_10055;)V", // setupAnim
            at = @At("TAIL")
    )
    private void cyvonix$emote(class_10055 state, CallbackInfo ci) {
        // The last argument tells Emotes whether the player is walking.
        if (state instanceof AvatarStateExt ext && ext.cyvonix$uuid() != null) {
            // Walking is true only when field_53451 is above 0.08.
            Emotes.apply((class_591) (Object) this, ext.cyvonix$uuid(),
                    state.field_53328, state.field_53451 > 0.08F);
        }
    }
}
