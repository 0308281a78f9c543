package gg.cyvonix.mod.feature;

import gg.cyvonix.mod.CyvoNixMod;
import gg.cyvonix.mod.mixin.KeyMappingAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Enforces our keybind invariants:
 *  - F6 is unbound from every key mapping;
 *  - Right Shift stays with the menu key only;
 *  - the menu key stays Right Shift;
 *  - an unbound screenshot key goes back to F2.
 * Options are only saved when something changed.
 */
@Environment(EnvType.CLIENT)
public final class KeyGuard {

    private static final int F2 = 291;
    private static final int F6 = 295;
    private static final int RIGHT_SHIFT = 344;

    private KeyGuard() {}

    public static void enforce(class_310 mc, class_304 menuKey) {
        boolean changed = false;
        for (class_304 km : mc.field_1690.field_1839) {
            class_3675.class_306 key = ((KeyMappingAccessor) km).cyvonix$getKey();
            // Only bindings of type class_307.field_1668 are checked. Other types are left alone
            // whatever their code.
            if (key.method_1442() != class_3675.class_307.field_1668) continue;
            int code = key.method_1444();
            // The menu key alone may keep Right Shift. F6 is dropped from every mapping, including
            // the menu key.
            boolean drop = code == F6 || (code == RIGHT_SHIFT && km != menuKey);
            if (drop) {
                CyvoNixMod.LOG.info("CyvoNix keys: unbinding {} from {}",
                        km.method_1431(), code == F6 ? "F6" : "Right Shift");
                // field_16237 is also the code the screenshot check below treats as unbound.
                km.method_1422(class_3675.field_16237);
                changed = true;
            }
        }
        // The menu key always stays on Right Shift.
        class_3675.class_306 menuBinding = ((KeyMappingAccessor) menuKey).cyvonix$getKey();
        // Reset when either the type or the code differs. Because this runs after the sweep, a
        // menu key unbound from F6 is put back on Right Shift.
        if (menuBinding.method_1442() != class_3675.class_307.field_1668 || menuBinding.method_1444() != RIGHT_SHIFT) {
            menuKey.method_1422(class_3675.class_307.field_1668.method_1447(RIGHT_SHIFT));
            changed = true;
        }
        // An unbound screenshot key is restored to F2.
        class_3675.class_306 shot = ((KeyMappingAccessor) mc.field_1690.field_1835).cyvonix$getKey();
        // A screenshot key cleared by the sweep above is restored in the same call.
        if (shot.method_1442() == class_3675.class_307.field_1668
                && shot.method_1444() == class_3675.field_16237.method_1444()) {
            mc.field_1690.field_1835.method_1422(class_3675.class_307.field_1668.method_1447(F2));
            changed = true;
        }
        // Saves only on change, so repeated calls don't rewrite the options each time.
        if (changed) {
            class_304.method_1426();
            mc.field_1690.method_1640();
        }
    }
}
