package gg.cyvonix.mod.cosmetic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_12079;
import net.minecraft.class_8685;

/**
 * Swaps the cape texture in a player render state for the loadout's catalog cape.
 */
@Environment(EnvType.CLIENT)
public final class Capes {

    private Capes() {}

    public static void apply(class_10055 state, Loadout l, boolean exclusive) {
        // Without a field_53520 value there is nothing to swap, so the state is left unchanged.
        if (state.field_53520 == null) return;

        if (l == null || l.cape == null) {
            // No catalog cape: when exclusive, hide any other cape.
            if (exclusive) state.field_53532 = false;
            return;
        }

        Catalog.Item cape = Catalog.get(l.cape);
        // An id unknown to the catalog leaves the state untouched, even when exclusive.
        if (cape == null) return;

        class_8685 s = state.field_53520;
        // The cape texture is passed for both arguments.
        class_12079.class_12081 tex = new class_12079.class_10726(cape.texture(), cape.texture());
        // A new class_8685 is built that keeps the other four components and replaces only the
        // second.
        state.field_53520 = new class_8685(s.comp_1626(), tex, s.comp_1628(), s.comp_1629(), s.comp_1630());
        state.field_53532 = true;
    }
}
