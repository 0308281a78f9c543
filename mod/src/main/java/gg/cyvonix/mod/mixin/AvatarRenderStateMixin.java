/*
 * Mixes four @Unique fields into the avatar render state and exposes them through AvatarStateExt,
 * so casting any such state to that interface reaches them. The fields only hold what was last
 * written. AvatarRendererMixin writes all four after each extraction of a player, and
 * PlayerModelMixin reads the UUID back.
 */
package gg.cyvonix.mod.mixin;

import gg.cyvonix.mod.cosmetic.AvatarStateExt;
import gg.cyvonix.mod.cosmetic.Loadout;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds per-state cosmetic/motion fields to MC's extracted avatar render
 * state. {@code AvatarRendererMixin} fills them during state extraction;
 * model setup reads them from the state.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_10055.class)
public abstract class AvatarRenderStateMixin implements AvatarStateExt {
    /**
     * Null until a player extraction sets it; PlayerModelMixin skips emotes for a state whose UUID
     * is null.
     */
    @Unique
    private UUID cyvonix$uuid;
    @Unique
    private Loadout cyvonix$override;
    @Unique
    private boolean cyvonix$airborne;
    @Unique
    private boolean cyvonix$sprinting;

    @Override public UUID cyvonix$uuid() { return cyvonix$uuid; }
    @Override public void cyvonix$setUuid(UUID id) { cyvonix$uuid = id; }
    @Override public Loadout cyvonix$override() { return cyvonix$override; }
    @Override public void cyvonix$setOverride(Loadout l) { cyvonix$override = l; }
    @Override public boolean cyvonix$airborne() { return cyvonix$airborne; }
    @Override public boolean cyvonix$sprinting() { return cyvonix$sprinting; }

    /**
     * Both flags are written in one call, so they always come from the same extraction.
     */
    @Override
    public void cyvonix$setMotion(boolean airborne, boolean sprinting) {
        cyvonix$airborne = airborne;
        cyvonix$sprinting = sprinting;
    }
}
