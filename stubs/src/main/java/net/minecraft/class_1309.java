// Stand-in for Minecraft's LivingEntity (class_1309): active effects, equipment and walk speed.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    public final List<class_1293> standin$effects = new ArrayList<>();
    public final Map<class_1304, class_1799> standin$equipment = new EnumMap<>(class_1304.class);
    public float standin$walkSpeed;

    protected class_1309(class_638 level, UUID uuid) {
        super(level, uuid);
    }

    public Collection<class_1293> method_6026() {
        return standin$effects;
    }

    public class_1799 method_6118(class_1304 slot) {
        return standin$equipment.getOrDefault(slot, class_1799.standin$EMPTY);
    }

    /** Walk speed from this tick's horizontal motion, effect durations counted down, then the entity tick. */
    @Override
    public void standin$tick() {
        double moved = Math.hypot(standin$x - standin$xo, standin$z - standin$zo);
        standin$walkSpeed = (float) Math.min(1.0, moved * 4.0);
        standin$effects.removeIf(e -> !e.standin$tick());
        // As in the game, the invisibility effect makes the entity invisible while it lasts.
        standin$invisible = standin$effects.stream()
                .anyMatch(e -> e.method_5579().comp_349().method_5560().getString().equals("Invisibility"));
        super.standin$tick();
    }
}
