// Stand-in for Minecraft's PlayerModel (class_591): the player mesh, posed from an avatar render state.
package net.minecraft;

public class class_591 extends class_572<class_10055> {
    private static final float DEG = (float) (Math.PI / 180.0);

    public class_591(class_630 root) {
        super(root);
    }

    /** The player mesh: 64x64 skin layout, pivots in pixels. */
    public static class_5607 standin$createLayer() {
        // Only the hat and jacket overlays are built, both without inflation, whereas Minecraft's
        // player mesh also has sleeves, pants and a slim-arm variant.
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        class_5610 head = root.method_32117("head",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -8, -4, 8, 8, 8), class_5603.field_27701);
        head.method_32117("hat",
                class_5606.method_32108().method_32101(32, 0).method_32097(-4, -8, -4, 8, 8, 8), class_5603.field_27701);
        class_5610 body = root.method_32117("body",
                class_5606.method_32108().method_32101(16, 16).method_32097(-4, 0, -2, 8, 12, 4), class_5603.field_27701);
        body.method_32117("jacket",
                class_5606.method_32108().method_32101(16, 32).method_32097(-4, 0, -2, 8, 12, 4), class_5603.field_27701);
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32097(-3, -2, -2, 4, 12, 4),
                class_5603.method_32091(-5, 2, 0, 0, 0, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).method_32097(-1, -2, -2, 4, 12, 4),
                class_5603.method_32091(5, 2, 0, 0, 0, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32097(-2, 0, -2, 4, 12, 4),
                class_5603.method_32091(-1.9F, 12, 0, 0, 0, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48).method_32097(-2, 0, -2, 4, 12, 4),
                class_5603.method_32091(1.9F, 12, 0, 0, 0, 0));
        return class_5607.method_32110(mesh, 64, 64);
    }

    @Override
    public void method_2819(class_10055 state) {
        method_62110(state);
    }

    public void method_62110(class_10055 state) {
        // Only head turn, limb swing and crouch are posed, whereas Minecraft's humanoid model also
        // bobs the arms and poses attacks, riding and held items.
        method_63514();
        field_3398.field_3675 = state.field_53447 * DEG;
        field_3398.field_3654 = state.field_53448 * DEG;
        float phase = state.field_53328 * 0.6662F;
        float amount = Math.min(1.0F, state.field_53451);
        float swing = class_3532.method_15362(phase) * amount;
        field_3401.field_3654 = -swing;
        field_27433.field_3654 = swing;
        field_3392.field_3654 = swing * 1.4F;
        field_3397.field_3654 = -swing * 1.4F;
        if (state.field_53410) {
            field_3391.field_3654 = 0.5F;
            field_3391.field_3656 = 3.2F;
            field_3398.field_3656 = 4.2F;
            field_3401.field_3654 += 0.4F;
            field_27433.field_3654 += 0.4F;
            field_3401.field_3656 = 5.2F;
            field_27433.field_3656 = 5.2F;
            field_3392.field_3655 = 4.0F;
            field_3397.field_3655 = 4.0F;
            field_3392.field_3656 = 12.2F;
            field_3397.field_3656 = 12.2F;
        }
    }
}
