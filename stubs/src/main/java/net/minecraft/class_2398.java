// Stand-in for Minecraft's ParticleTypes (class_2398): the particle types the mod spawns.
package net.minecraft;

/**
 * Each type is a plain object known only by its id string; unlike Minecraft, none is registered in
 * a particle registry.
 */
public class class_2398 {
    public static final class_2400 field_11207 = new class_2400("minecraft:end_rod");
    public static final class_2400 field_11201 = new class_2400("minecraft:heart");
    public static final class_2400 field_27783 = new class_2400("minecraft:small_flame");
    public static final class_2400 field_11224 = new class_2400("minecraft:note");
    public static final class_2400 field_28013 = new class_2400("minecraft:snowflake");
    public static final class_2400 field_22246 = new class_2400("minecraft:soul_fire_flame");
    public static final class_2400 field_43379 = new class_2400("minecraft:cherry_leaves");
    public static final class_2400 field_11240 = new class_2400("minecraft:flame");
    public static final class_2400 field_11214 = new class_2400("minecraft:portal");
    public static final class_2400 field_11215 = new class_2400("minecraft:enchant");
    public static final class_2400 field_11241 = new class_2400("minecraft:bubble_pop");
    public static final class_2400 field_29644 = new class_2400("minecraft:electric_spark");
    public static final class_2400 field_28479 = new class_2400("minecraft:glow");
    public static final class_2400 field_11220 = new class_2400("minecraft:totem_of_undying");
    public static final class_2400 field_11205 = new class_2400("minecraft:crit");
}
