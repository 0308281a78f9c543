/*
 * Spawns particles each client tick around players within 48 blocks whose loadout effect id has an
 * entry in FX. Each such player gets an aura at the entry's interval, a low trail on even ticks
 * while moving sideways, and a random six-particle burst. Loadouts come from Cosmetics.of, so only
 * players it returns a loadout for get effects. LAST_POS keeps each player's x/z from the previous
 * tick and is pruned every 200 ticks.
 */
package gg.cyvonix.mod.cosmetic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_5819;

/**
 * Spawns client-side particle auras around nearby players wearing an effect. The local player's
 * own aura is hidden in first person.
 */
@Environment(EnvType.CLIENT)
public final class Effects {
    /** Spawn definition per aura: particle, tick interval, horizontal spread, height range, speed. */
    @net.fabricmc.api.Environment(net.fabricmc.api.EnvType.CLIENT)
    private record Fx(
            class_2400 particle,
            int every,
            double spread,
            double height,
            double speed) {
    }

    /**
     * Maps a Loadout.effect id to its spawn settings, and an id with no entry spawns nothing. For
     * example, effect_hearts emits every 12 ticks with 0.6 spread and 2.1 height.
     */
    private static final Map<String, Fx> FX = new HashMap<>();

    static {
        FX.put("effect_sparkles", new Fx(class_2398.field_11207, 3, 0.9, 1.0, 0.01));
        FX.put("effect_hearts", new Fx(class_2398.field_11201, 12, 0.6, 2.1, 0.0));
        FX.put("effect_embers", new Fx(class_2398.field_27783, 2, 0.5, 0.15, 0.01));
        FX.put("effect_notes", new Fx(class_2398.field_11224, 10, 0.7, 2.2, 0.0));
        FX.put("effect_snow", new Fx(class_2398.field_28013, 3, 1.0, 2.3, 0.0));
        FX.put("effect_soul", new Fx(class_2398.field_22246, 3, 0.5, 0.2, 0.01));
        FX.put("effect_cherry", new Fx(class_2398.field_43379, 6, 1.0, 2.4, 0.0));
        FX.put("effect_flames", new Fx(class_2398.field_11240, 3, 0.6, 0.4, 0.02));
        FX.put("effect_portal", new Fx(class_2398.field_11214, 1, 0.8, 1.6, 0.3));
        FX.put("effect_enchant", new Fx(class_2398.field_11215, 1, 1.0, 2.0, 0.4));
        FX.put("effect_bubbles", new Fx(class_2398.field_11241, 3, 0.8, 1.8, 0.02));
        FX.put("effect_electric", new Fx(class_2398.field_29644, 3, 0.8, 1.8, 0.05));
        FX.put("effect_glow", new Fx(class_2398.field_28479, 4, 0.8, 1.8, 0.02));
        FX.put("effect_totem", new Fx(class_2398.field_11220, 5, 0.6, 1.4, 0.1));
        FX.put("effect_crit", new Fx(class_2398.field_11205, 3, 0.8, 1.6, 0.05));
    }

    /** Last-seen position per player, to detect movement for the trail particles. */
    private static final Map<UUID, double[]> LAST_POS = new HashMap<>();

    /**
     * One counter shared by all players, so players wearing the same effect emit on the same
     * ticks.
     */
    private static int ticks;

    private Effects() {

    }

    public static void tick(class_310 mc) {
        // Returning before ticks++ means the counter only advances on ticks that actually process
        // players.
        if (mc.field_1687 == null || mc.field_1724 == null || mc.method_1493()) {
            return;
        }
        ticks++;

        class_5819 r = mc.field_1687.method_8409();
        for (class_1657 p : mc.field_1687.method_18456()) {
            // Compares squared distance against 48² = 2304, which avoids a square root.
            if (p.method_5767() || p.method_5858(mc.field_1724) > 48.0 * 48.0) {
                continue;
            }
            Loadout l = Cosmetics.of(p.method_5667());
            Fx fx = l == null || l.effect == null ? null : FX.get(l.effect);
            if (fx == null) {
                continue;
            }
            // Hide the effect on the local player in first person (it'd be right in your view).
            if (p == mc.field_1724 && mc.field_1690.method_31044().method_31034()) {
                continue;
            }

            // For effect_hearts (every = 12) this fires on ticks 12, 24 and so on, while portal
            // and enchant (every = 1) fire every tick.
            if ((ticks % fx.every()) == 0) {
                spawn(mc, fx.particle(), p, r, fx.spread(), fx.height(), fx.speed());
            }

            // Extra trail particles near the ground whenever the player moves.
            var last = LAST_POS.get(p.method_5667());
            // Measures horizontal distance only, so jumping in place leaves no trail. A first
            // sighting gives 0. Moving 0.03 on x and 0.04 on z gives 0.05, which passes the 0.04
            // threshold.
            double moved = last == null ? 0.0 : Math.hypot(p.method_23317() - last[0], p.method_23321() - last[1]);
            // Stored every tick, so the next tick compares against this tick's position, not the
            // last moving one.
            LAST_POS.put(p.method_5667(), new double[]{p.method_23317(), p.method_23321()});
            if (moved > 0.04 && (ticks % 2) == 0) {
                double x = p.method_23317() + (r.method_43058() - 0.5) * 0.5;
                double z = p.method_23321() + (r.method_43058() - 0.5) * 0.5;
                // Places the trail 0.1 above the feet, within ±0.25 on x and z, rising at half the
                // effect's speed.
                mc.field_1687.method_8406(fx.particle(), x, p.method_23318() + 0.1, z, 0.0, fx.speed() * 0.5, 0.0);
            }

            // Occasional full-body burst.
            if (r.method_43048(90) == 0) {
                // A 1-in-90 chance per player per tick is about once every 4.5 seconds at 20 ticks
                // per second. The speed floor of 0.03 still moves zero-speed effects such as
                // hearts.
                for (int i = 0; i < 6; i++) {
                    spawn(mc, fx.particle(), p, r, 1.2, 2.0, Math.max(0.03, fx.speed()));
                }
            }
        }

        // Keep the movement map bounded to players still loaded.
        if ((ticks % 200) == 0) {
            // Drops entries whose UUID the world's method_18470 no longer returns.
            LAST_POS.keySet().removeIf(id -> mc.field_1687.method_18470(id) == null);
        }
    }

    /**
     * Offsets x and z uniformly within ±spread/2 and y from the feet up to height, raised 0.3 when
     * height > 1.5. For effect_snow (height 2.3), y falls between 0.3 and 2.6 above the feet.
     * Horizontal velocity is within ±speed/2, and vertical velocity is speed.
     */
    private static void spawn(class_310 mc, class_2400 type, class_1657 p, class_5819 r, double spread, double height, double speed) {
        double x = p.method_23317() + (r.method_43058() - 0.5) * spread;
        double y = p.method_23318() + height * r.method_43058() + (height > 1.5 ? 0.3 : 0.0);
        double z = p.method_23321() + (r.method_43058() - 0.5) * spread;
        // The last three values are the particle's velocity.
        mc.field_1687.method_8406(type, x, y, z,
                (r.method_43058() - 0.5) * speed, speed, (r.method_43058() - 0.5) * speed);
    }
}
