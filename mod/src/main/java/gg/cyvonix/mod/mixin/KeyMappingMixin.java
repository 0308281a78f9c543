package gg.cyvonix.mod.mixin;

import gg.cyvonix.mod.hud.CpsTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Inject into KeyMapping.click() to count clicks for the CPS tracker.
@Environment(EnvType.CLIENT)
@Mixin(class_304.class)
public abstract class KeyMappingMixin {
    // Called for each key press. We separate attack vs use by comparing the
    // mappings' bound keys.
    @Inject(method = "method_1420", at = @At("HEAD"))
    private static void cyvonix$countClicks(class_3675.class_306 key, CallbackInfo ci) {
        // A key bound to both mappings counts only as a left click, since attack is checked first.
        class_310 mc = class_310.method_1551();
        // Early-start guards come first. Presses while any screen is open are not counted.
        if (mc == null || mc.field_1690 == null || mc.field_1755 != null) return; // ignore presses while a screen is open
        if (key.equals(((KeyMappingAccessor) mc.field_1690.field_1886).cyvonix$getKey())) {
            CpsTracker.left();
        } else if (key.equals(((KeyMappingAccessor) mc.field_1690.field_1904).cyvonix$getKey())) {
            CpsTracker.right();
        }
    }
}
