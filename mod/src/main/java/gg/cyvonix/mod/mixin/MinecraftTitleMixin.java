/*
 * Rewrites the window title string after vanilla builds it, changing only its leading brand word.
 */
package gg.cyvonix.mod.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Brand the window/taskbar title ("Minecraft* <version>" → "CyvoNix <version>"). */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftTitleMixin {
    @Inject(method = "method_24287", at = @At("RETURN"), cancellable = true)
    private void cyvonix$brandTitle(CallbackInfoReturnable<String> cir) {
        String t = cir.getReturnValue();
        // The anchored pattern also removes an optional asterisk and any spaces after it, and the
        // replacement adds exactly one space. So "Minecraft*X" becomes "CyvoNix X". A title that
        // does not start with Minecraft, or a null title, is returned unchanged.
        if (t != null) cir.setReturnValue(t.replaceFirst("^Minecraft\\*?\\s*", "CyvoNix "));
    }
}
