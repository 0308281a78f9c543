// Stand-in for Minecraft's EntityRenderer (class_897): turns an entity into a fresh render state.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    public abstract S standin$createRenderState();

    public final S method_62425(T entity, float partialTick) {
        S state = standin$createRenderState();
        standin$extract(entity, state, partialTick);
        return state;
    }

    /** Fills the state with what every entity has. */
    protected void standin$extract(T entity, S state, float partialTick) {
        state.field_53328 = entity.standin$age + partialTick;
        state.field_53333 = entity.method_5767();
        state.field_53337 = entity.method_5477();
        state.field_61820 = 0xF000F0;
        state.field_61821 = 0;
        state.field_61823.clear();
        if (entity.method_24828()) state.field_61823.add(new class_10017.standin$ShadowPiece(0, 0, 0, 0.5F));
    }
}
