// Stand-in for Minecraft's AvatarRenderer (class_1007): the player renderer with the player model.
package net.minecraft;

public class class_1007<A extends class_11890> extends class_922<A, class_10055, class_591> {
    public class_1007(class_591 model) {
        super(model);
    }

    @Override
    public class_10055 standin$createRenderState() {
        return new class_10055();
    }

    @Override
    protected void standin$extract(A entity, class_10055 state, float partialTick) {
        method_62604(entity, state, partialTick);
    }

    public void method_62604(A entity, class_10055 state, float partialTick) {
        super.standin$extract(entity, state, partialTick);
        boolean crouching = entity.standin$crouching;
        state.field_53410 = crouching;
        // Unlike the game, elytra flight is always off and every skin layer always shows, whatever
        // the player's settings.
        state.field_53411 = false;
        state.field_53329 = 0.6F;
        state.field_53330 = crouching ? 1.5F : 1.8F;
        state.field_53331 = crouching ? 1.27F : 1.62F;
        state.field_53520 = class_1068.method_4648(entity.method_5667());
        state.field_53532 = true;
        state.field_53543 = state.field_53544 = state.field_53545 = state.field_53546 = true;
        state.field_53530 = state.field_53531 = true;
    }
}
