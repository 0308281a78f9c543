// Stand-in for Minecraft's SubmitNodeCollector (class_11659): where renderers submit models and model parts.
// The two methods live on OrderedSubmitNodeCollector in the game; they are declared here directly.
package net.minecraft;

public interface class_11659 {
    <S> void method_73489(class_3879<? super S> model, S state, class_4587 pose, class_1921 type, int light,
            int overlay, int outlineColor, class_11683.class_11792 crumbling);

    void method_73491(class_630 part, class_4587 pose, class_1921 type, int light, int overlay, class_1058 sprite);
}
