package gg.cyvonix.mod.mixin;

import gg.cyvonix.mod.cosmetic.Badge;
import gg.cyvonix.mod.cosmetic.Cosmetics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Prefixes the tab-list display name of CyvoNix players with the badge.
@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public abstract class PlayerTabOverlayMixin {
    @Unique
    private static final class_11719 cyvonix$BADGE_FONT = new class_11719.class_11721(class_2960.method_60655("cyvonix",
            "badge"));

    /**
     * At RETURN, the badge wraps vanilla's final display name.
     */
    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void cyvonix$badge(class_640 info, CallbackInfoReturnable<class_2561> cir) {
        // Needs both an entry and its profile. Only CyvoNix players get the prefix; others keep
        // vanilla's name.
        if (info != null && info.method_2966() != null && Cosmetics.isCyvoNixPlayer(info.method_2966().id())) {
            cir.setReturnValue(Badge.prefix(cir.getReturnValue()));
        }
    }
}
