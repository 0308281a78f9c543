/*
 * Runs at the end of vanilla's render-state extraction, so the extra fields describe the same
 * entity vanilla just extracted. Non-player entities return early and their extra fields are left
 * unchanged.
 */
package gg.cyvonix.mod.mixin;

import gg.cyvonix.mod.cosmetic.AvatarStateExt;
import gg.cyvonix.mod.cosmetic.Capes;
import gg.cyvonix.mod.cosmetic.Cosmetics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stamps each player's UUID and motion flags onto their fresh render state,
 * clears any loadout override, and applies the player's cape cosmetics to
 * the state.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class AvatarRendererMixin {
    @Inject(
            method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V",
            at = @At("TAIL")
    )
    private void cyvonix$extract(class_11890 entity, class_10055 state, float partialTick, CallbackInfo ci) {
        if (!(entity instanceof class_1657)) return;
        AvatarStateExt ext = (AvatarStateExt) state;
        ext.cyvonix$setUuid(entity.method_5667());
        // Cleared on every extraction, so an override from an earlier pass never carries into this
        // one.
        ext.cyvonix$setOverride(null);
        // Airborne is true only when both of the first two entity checks return false; the
        // sprinting flag is the third check passed through unchanged.
        ext.cyvonix$setMotion(!entity.method_24828() && !entity.method_5799(), entity.method_5624());
        // Called after the fields above are set, so Capes.apply gets a state whose UUID and
        // override already belong to this player.
        Capes.apply(state, Cosmetics.of(entity.method_5667()), false);
    }
}
