/*
 * Exposes a key mapping's bound key, which KeyMappingMixin compares against the pressed key to
 * tell attack clicks from use clicks.
 */
package gg.cyvonix.mod.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_304.class)
public interface KeyMappingAccessor {
    // KeyMapping's bound key
    @Accessor("field_1655")
    class_3675.class_306 cyvonix$getKey();
}
