// Host helper standing in for Minecraft's OptionsScreen: a titled screen with a Done button back to its parent.
package net.minecraft.standin;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class OptionsScreen extends class_437 {
    private final class_437 parent;

    public OptionsScreen(class_437 parent) {
        super(class_2561.method_43470("Options"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        standin$buttons().add(new TextWidget(0, 15, field_22789, 9, field_22785));
        standin$buttons().add(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
