// Stand-in for the game's level and entity rendering: each frame, every player's render state goes through the
// avatar renderer's model setup and render layers with a recording SubmitNodeCollector; GUI entity previews go
// through the same path. What was submitted is kept as text for `dump`.
package net.minecraft.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1058;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3879;
import net.minecraft.class_3887;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_8685;
import net.minecraft.class_897;
import net.minecraft.class_922;
import org.joml.Vector3f;

public final class WorldRender {
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final List<String> world = new ArrayList<>();
    private static final List<String> gui = new ArrayList<>();
    private static class_332 guiFrame;
    private static class_437 guiScreen;
    private static int guiCount;

    private WorldRender() {
    }

    public static void renderWorld(class_310 mc, float partialTick) {
        world.clear();
        if (mc.field_1687 == null) return;
        boolean firstPerson = mc.field_1690.method_31044().method_31034();
        // Only players are drawn, and no blocks, unlike the game's level renderer, which also
        // draws terrain and every other entity.
        for (class_742 p : mc.field_1687.method_18456()) {
            if (p == mc.field_1724 && firstPerson) continue;
            class_897<? super class_742, ?> renderer = mc.method_1561().method_3953(p);
            render(world, p.method_7334().name(), renderer, renderer.method_62425(p, partialTick));
        }
    }

    public static void renderInGui(class_332 g, class_10017 state, float scale, int x0, int y0, int x1, int y1) {
        class_310 mc = class_310.method_1551();
        if (g != guiFrame) {
            gui.clear();
            guiFrame = g;
            guiScreen = mc.field_1755;
            guiCount = 0;
        }
        // The preview size and body turn, so a dump shows a GUI preview zoomed or spun.
        if (state instanceof class_10042 ls) {
            gui.add("view gui" + (guiCount + 1) + " scale=" + num(scale) + " body_yaw=" + num(ls.field_53446));
        }
        render(gui, "gui" + ++guiCount, mc.method_1561().standin$avatar(), state);
        // The preview is flat coloured rectangles, unlike the game's inventory preview, which
        // draws the entity's 3D model in the box.
        if (!state.field_53333) silhouette(g, scale, x0, y0, x1, y1);
    }

    public static List<String> dump() {
        class_310 mc = class_310.method_1551();
        List<String> out = new ArrayList<>();
        if (mc.field_1687 != null) out.addAll(world);
        if (guiFrame != null && mc.field_1755 == guiScreen) out.addAll(gui);
        return out;
    }

    /** The model setup and the render layers of one entity state, as the living entity renderer runs them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void render(List<String> out, String entity, class_897<?, ?> renderer, class_10017 state) {
        if (!(renderer instanceof class_922<?, ?, ?> living) || !(state instanceof class_10042 ls)) return;
        class_583 model = living.standin$model();
        model.method_2819(state);
        Recorder rec = new Recorder(out, entity);
        if (model instanceof class_591 pm) {
            out.add("pose " + entity + " head=" + rot(pm.field_3398) + " body=" + rot(pm.field_3391)
                    + " right_arm=" + rot(pm.field_3401) + " left_arm=" + rot(pm.field_27433)
                    + " right_leg=" + rot(pm.field_3392) + " left_leg=" + rot(pm.field_3397));
            if (state instanceof class_10055 a && !a.field_53333 && a.field_53520 != null) {
                class_8685 skin = a.field_53520;
                rec.add("player", pm.standin$root(), pm.standin$renderType(skin.comp_1626().standin$texturePath()),
                        new class_4587());
                if (a.field_53532 && skin.comp_1627() != null) {
                    rec.add("cape", null, class_12249.method_75994(skin.comp_1627().standin$texturePath()),
                            new class_4587());
                }
            }
        }
        // Every layer gets full-bright light and a fresh pose stack, where the game passes the
        // entity's packed light from its render state and a pose stack already placed at the
        // entity.
        for (Object layer : living.standin$layers()) {
            ((class_3887) layer).method_4199(new class_4587(), rec, FULL_BRIGHT, state, ls.field_53447, ls.field_53448);
        }
    }

    /** A flat player figure (head, body, arms, legs) centred in the GUI box, at the given pixels per block. */
    private static void silhouette(class_332 g, float scale, int x0, int y0, int x1, int y1) {
        float px = scale / 16.0F;
        int cx = (x0 + x1) / 2;
        int top = (y0 + y1) / 2 - Math.round(16 * px);
        box(g, cx, top, -4, 0, 8, 8, px, 0xFFC89B78, x0, y0, x1, y1);
        box(g, cx, top, -4, 8, 8, 12, px, 0xFF2F8FBF, x0, y0, x1, y1);
        box(g, cx, top, -8, 8, 4, 12, px, 0xFFC89B78, x0, y0, x1, y1);
        box(g, cx, top, 4, 8, 4, 12, px, 0xFFC89B78, x0, y0, x1, y1);
        box(g, cx, top, -4, 20, 8, 12, px, 0xFF3B3F8F, x0, y0, x1, y1);
    }

    private static void box(class_332 g, int cx, int top, int x, int y, int w, int h, float px, int argb,
            int x0, int y0, int x1, int y1) {
        int ax = Math.max(x0, cx + Math.round(x * px)), ay = Math.max(y0, top + Math.round(y * px));
        int bx = Math.min(x1, cx + Math.round((x + w) * px)), by = Math.min(y1, top + Math.round((y + h) * px));
        if (ax < bx && ay < by) g.method_25294(ax, ay, bx, by, argb);
    }

    private static String rot(class_630 p) {
        return num(p.field_3654) + "," + num(p.field_3675) + "," + num(p.field_3674);
    }

    private static String num(float v) {
        return String.format(Locale.ROOT, "%.2f", Math.abs(v) < 0.005F ? 0.0F : v);
    }

    /** Records every model and model part submitted, with its render type, position and child rotations. */
    private static final class Recorder implements class_11659 {
        private final List<String> out;
        private final String entity;

        Recorder(List<String> out, String entity) {
            this.out = out;
            this.entity = entity;
        }

        @Override
        public <S> void method_73489(class_3879<? super S> model, S state, class_4587 pose, class_1921 type, int light,
                int overlay, int outlineColor, class_11683.class_11792 crumbling) {
            model.method_2819(state);
            add(model.getClass().getSimpleName(), model.standin$root(), type, pose);
        }

        @Override
        public void method_73491(class_630 part, class_4587 pose, class_1921 type, int light, int overlay,
                class_1058 sprite) {
            add(part.standin$name(), part, type, pose);
        }

        void add(String name, class_630 part, class_1921 type, class_4587 pose) {
            Vector3f at = pose.standin$pose().getTranslation(new Vector3f());
            StringBuilder line = new StringBuilder("model ").append(entity).append(" part=").append(name)
                    .append(" type=").append(type.standin$kind).append(" texture=").append(type.standin$texture)
                    .append(" at=").append(num(at.x)).append(',').append(num(at.y)).append(',').append(num(at.z));
            if (part == null) {
                out.add(line.toString());
                return;
            }
            line.append(" rot=").append(rot(part)).append(" cubes=").append(cubes(part)).append(" children=");
            String sep = "";
            for (Map.Entry<String, class_630> c : part.standin$children().entrySet()) {
                line.append(sep).append(c.getKey()).append('(').append(rot(c.getValue())).append(')');
                sep = ";";
            }
            out.add(line.toString());
        }

        private static int cubes(class_630 part) {
            int n = part.standin$cubeCount();
            for (class_630 c : part.standin$children().values()) n += cubes(c);
            return n;
        }
    }
}
