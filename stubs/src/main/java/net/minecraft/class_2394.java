// Stand-in for Minecraft's ParticleOptions (class_2394): what addParticle spawns.
package net.minecraft;

public interface class_2394 {
    /** The particle type's id, e.g. "minecraft:flame". */
    String standin$id();
}
