/*
 * Draws hat and wing cosmetics for a player render state whose AvatarStateExt carries a Loadout.
 * The hat is placed from the model's field_3398 part and the wings from field_3391, and each pass
 * sits between method_22903 and method_22909 so its transforms don't reach the other. Models come
 * from CosmeticModels and WingModels, textures from the Catalog item, and all motion is driven by
 * state.field_53328. Draw calls are queued on class_11659 rather than drawn directly.
 */
package gg.cyvonix.mod.cosmetic;

import gg.cyvonix.mod.compat.Gfx;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;

/**
 * Renders cosmetics from the equipped {@link Loadout} onto the player: hats on the head, wings on
 * the body.
 */
@Environment(EnvType.CLIENT)
public class CosmeticsLayer extends class_3887<class_10055, class_591> {
    public CosmeticsLayer(class_3883<class_10055, class_591> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light,
                            class_10055 state, float yRot, float xRot) {
        // States that don't implement AvatarStateExt have no loadout to read. Preview clears
        // field_53333 before drawing, so its states pass this check.
        if (state.field_53333 || !(state instanceof AvatarStateExt stateExt)) {
            return;
        }
        Loadout l = stateExt.cyvonix$loadout();
        if (l == null) {
            return;
        }

        class_591 m = method_17165();

        // HAT — attached to the head.
        if (l.hat != null) {
            // Relies on l.hat resolving to a Catalog item, because item.texture() below is called
            // without a null check.
            Catalog.Item item = Catalog.get(l.hat);
            class_630 hat = CosmeticModels.hat(l.hat);
            matrices.method_22903();
            // Applies the head part's transform, so the hat follows the head's rotation.
            m.field_3398.method_22703(matrices);
            class_1921 type = class_12249.method_75994(item.texture());
            // The halo bobs by at most 0.6/16 = 0.0375 either way, with a period of 2π/0.125 ≈
            // 50.3 units of field_53328, and it is drawn twice.
            if ("hat_halo".equals(l.hat)) {
                // The ring spins and bobs.
                matrices.method_46416(0, class_3532.method_15374(state.field_53328 * 0.125f) * 0.6f / 16f, 0);
                // Converts degrees to radians at 1.5° per unit: field_53328 = 60 gives 90°, which
                // is π/2 rad.
                hat.method_32086("ring").field_3675 = state.field_53328 * 1.5f * (float) (Math.PI / 180.0);
                queue.method_73491(hat, matrices, type, light, class_4608.field_21444, null);
                // Second pass with another render type over the same texture.
                queue.method_73491(hat, matrices, class_12249.method_76014(item.texture()), light, class_4608.field_21444, null);
            } else {
                if ("hat_propeller".equals(l.hat)) {
                    // Unlike the halo, this value is used directly as radians, at 0.6 rad per unit
                    // of field_53328.
                    hat.method_32086("prop").field_3675 = state.field_53328 * 0.6f;
                }
                queue.method_73491(hat, matrices, type, light, class_4608.field_21444, null);
                if ("hat_horns".equals(l.hat)) {
                    // Second pass with another render type over the same texture.
                    queue.method_73491(hat, matrices, class_12249.method_76014(item.texture()), light, class_4608.field_21444, null);
                }
            }
            matrices.method_22909();
        }

        // WINGS — attached to the body and animated from the player's motion.
        if (l.wings != null && !state.field_53411) {
            Catalog.Item item = Catalog.get(l.wings);
            WingModels.Family family = WingModels.family(l.wings);
            // Blends speed with sprinting and clamps the result to 1. For example, field_53451 =
            // 0.4 gives 0.64; sprinting adds 0.4 for 1.04, which is clamped to 1.0.
            float walk = Math.min(1f, state.field_53451 * 1.6f + (stateExt.cyvonix$sprinting() ? 0.4f : 0f));
            // Pose carries the time, the walk blend, whether a cape is equipped, field_53410 and
            // the scale, which WingModels uses to animate the wings.
            WingModels.Pose wp = new WingModels.Pose(state.field_53328, walk,
                    l.cape != null, state.field_53410, WingModels.scale(l.wings));
            matrices.method_22903();
            m.field_3391.method_22703(matrices);

            // Scale about a fixed point on the back.
            float sc = WingModels.scale(l.wings);
            if (sc != 1.0F) {
                // Translate to the pivot, scale, then translate back, so the wings grow about (0,
                // 0.1875, 0.1625) rather than the body origin. With sc = 1.2, a point 0.1 above
                // the pivot ends up 0.12 above it.
                matrices.method_46416(0.0F, 0.1875F, 0.1625F);
                matrices.method_22905(sc, sc, sc);
                matrices.method_46416(0.0F, -0.1875F, -0.1625F);
            }

            // CRYSTAL wings use the method_76000 render type, and every other family uses
            // method_75994.
            class_1921 type = family == WingModels.Family.CRYSTAL ? class_12249.method_76000(item.texture())
                    : class_12249.method_75994(item.texture());
            Gfx.model(queue, WingModels.get(family, false), wp, matrices, type, light);
            // Phoenix wings add a second model, fetched with true, drawn with method_76014 over
            // the same texture.
            if (family == WingModels.Family.PHOENIX) {
                Gfx.model(queue, WingModels.get(family, true), wp, matrices,
                        class_12249.method_76014(item.texture()), light);
            }
            matrices.method_22909();
        }
    }
}
