// Stand-in for Minecraft's Entity (class_1297): position, rotation and state held in host fields.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    public double standin$x, standin$y, standin$z;
    public double standin$xo, standin$yo, standin$zo;
    public float standin$yaw, standin$pitch;
    public int standin$age;
    public boolean standin$onGround = true, standin$inWater, standin$sprinting, standin$crouching, standin$invisible;
    public UUID standin$uuid;
    public class_638 standin$level;

    protected class_1297(class_638 level, UUID uuid) {
        this.standin$level = level;
        this.standin$uuid = uuid;
    }

    public UUID method_5667() {
        return standin$uuid;
    }

    public double method_23317() {
        return standin$x;
    }

    public double method_23318() {
        return standin$y;
    }

    public double method_23321() {
        return standin$z;
    }

    public float method_36454() {
        return standin$yaw;
    }

    /**
     * Any value is stored, NaN and infinity included; the game's setter keeps the old pitch when
     * given a non-finite value.
     */
    public void method_36457(float pitch) {
        standin$pitch = pitch;
    }

    public abstract class_2561 method_5477();

    public boolean method_5624() {
        return standin$sprinting;
    }

    public boolean method_24828() {
        return standin$onGround;
    }

    public boolean method_5799() {
        return standin$inWater;
    }

    public boolean method_5767() {
        return standin$invisible;
    }

    public double method_5858(class_1297 other) {
        double dx = standin$x - other.standin$x, dy = standin$y - other.standin$y, dz = standin$z - other.standin$z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Puts the entity at a position and rotation without motion (previous position too). */
    public void standin$place(double x, double y, double z, float yaw, float pitch) {
        standin$x = standin$xo = x;
        standin$y = standin$yo = y;
        standin$z = standin$zo = z;
        standin$yaw = yaw;
        standin$pitch = pitch;
    }

    /** One tick: ages the entity and makes the current position the previous one. */
    public void standin$tick() {
        standin$age++;
        standin$xo = standin$x;
        standin$yo = standin$y;
        standin$zo = standin$z;
    }
}
