/*
 * Forwards an entity draw into a screen rectangle and a model submission to the game's render
 * methods, so GUI and HUD code makes these calls in one place. It holds no state.
 */
package gg.cyvonix.mod.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_1921;
import net.minecraft.class_332;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4608;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Single place for the version-sensitive entity and model render calls used by the GUI/HUD code.
 */
@Environment(EnvType.CLIENT)
public final class Gfx {

    private Gfx() {}

    @SuppressWarnings("deprecation")
    public static void entity(class_332 g, class_10017 state, float scale, Vector3f translation,
            Quaternionf rotation, Quaternionf overrideCameraAngle, int minX, int minY, int maxX, int maxY) {
        g.method_70856(state, scale, translation, rotation, overrideCameraAngle, minX, minY, maxX, maxY);
    }

    public static <S> void model(class_11659 collector, class_3879<? super S> model, S state,
            class_4587 pose, class_1921 type, int light) {
        // The last three arguments are fixed to class_4608.field_21444, 0 and null, so callers
        // choose only the model, state, pose, render type and light.
        collector.method_73489(model, state, pose, type, light, class_4608.field_21444, 0, null);
    }
}
