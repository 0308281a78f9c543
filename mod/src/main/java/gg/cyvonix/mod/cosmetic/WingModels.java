package gg.cyvonix.mod.cosmetic;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12249;
import net.minecraft.class_3532;
import net.minecraft.class_3879;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Procedural wing models. Feathered families (angel, dark, golden, phoenix,
 * crystal) hang feathers from a three-segment bone chain; skeletal families
 * (devil, dragon, bat) stretch a membrane between finger bones; the
 * butterfly uses two hinged lobes per side.
 */
@Environment(EnvType.CLIENT)
public final class WingModels {
    @Environment(EnvType.CLIENT)
    public enum Family { ANGEL, DARK, GOLDEN, PHOENIX, DEVIL, DRAGON, BAT, CRYSTAL, BUTTERFLY }

    /**
     * Per-family pose: the bone chain's raise per segment (degrees, negative
     * lifts upward) and the wing's rest yaw.
     */
    @Environment(EnvType.CLIENT)
    private record Stance(float[] raise, float sweep) {}

    private static Stance stance(Family f) {
        return switch (f) {
            case ANGEL -> new Stance(new float[]{-14f, -8f, -6f}, 0f);
            case DARK -> new Stance(new float[]{-6f, 6f, 12f}, 30f);
            case GOLDEN -> new Stance(new float[]{-26f, -12f, -2f}, 12f);
            case PHOENIX -> new Stance(new float[]{-30f, -16f, -10f}, 34f);
            case DEVIL -> new Stance(new float[]{-14f, -8f, -6f}, 22f);
            case DRAGON -> new Stance(new float[]{-34f, -4f, 18f}, 18f);
            case BAT -> new Stance(new float[]{-22f, 14f, 18f}, 40f);
            case CRYSTAL -> new Stance(new float[]{-22f, 12f, -14f}, 20f);
            // Every family except BUTTERFLY is listed above, so only BUTTERFLY reaches this
            // branch.
            default -> new Stance(new float[]{0f, 0f, 0f}, 14f);
        };
    }

    private WingModels() {
    }

    public static String baseId(String wingId) {
        // Strips one size suffix, so "wings_dark_l" becomes "wings_dark". Ids without "_s" or "_l"
        // are returned unchanged.
        if (wingId.endsWith("_s") || wingId.endsWith("_l")) return wingId.substring(0, wingId.length() - 2);
        return wingId;
    }

    public static float scale(String wingId) {
        if (wingId.endsWith("_s")) return 0.72f;
        // "_s" scales to 0.72 and "_l" to 1.38. Any other id keeps 1.0.
        return wingId.endsWith("_l") ? 1.38f : 1.0f;
    }

    public static Family family(String wingId) {
        return switch (baseId(wingId)) {
            case "wings_dark" -> Family.DARK;
            case "wings_golden" -> Family.GOLDEN;
            case "wings_phoenix" -> Family.PHOENIX;
            case "wings_devil" -> Family.DEVIL;
            case "wings_dragon" -> Family.DRAGON;
            case "wings_bat" -> Family.BAT;
            case "wings_frost" -> Family.CRYSTAL;
            case "wings_butterfly" -> Family.BUTTERFLY;
            // Any unrecognised base id falls back to ANGEL.
            default -> Family.ANGEL;
        };
    }

    @Environment(EnvType.CLIENT)
    public record Pose(float ageInTicks, float walk, boolean cape, boolean crouching, float size) {}

    private static final float DEG = 0.017453292f;

    // uv origins within the 128x64 texture
    private static final int[] UV_ORIGIN = {0, 0};
    private static final int[] UV_X64 = {64, 0};
    private static final int[] UV_Y32 = {0, 32};
    private static final int[] UV_X64_Y32 = {64, 32};

    private static final Map<String, WingModel> MODELS = new HashMap<>();

    public static WingModel get(Family f, boolean glow) {
        // Builds at most once per key, for example "DRAGON" or "DRAGON:glow", and reuses that
        // model afterwards.
        return MODELS.computeIfAbsent(f.name() + (glow ? ":glow" : ""), k -> new WingModel(build(f, glow), f));
    }

    @Environment(EnvType.CLIENT)
    public static final class WingModel extends class_3879<Pose> {
        private final Family family;
        private final class_630[] inner = new class_630[2];
        private final class_630[] mid = new class_630[2];
        private final class_630[] outer = new class_630[2];

        /**
         * The lookups below need the names build gives every family, butterfly included:
         * "right_inner" and "left_inner" at the root, each with a "mid" child holding an "outer"
         * child. Index 0 is the right side.
         */
        WingModel(class_630 root, Family family) {
            super(root, class_12249::method_75994);
            this.family = family;
            String[] sides = {"right", "left"};
            for (int i = 0; i < 2; i++) {
                inner[i] = root.method_32086(sides[i] + "_inner");
                mid[i] = inner[i].method_32086("mid");
                outer[i] = mid[i].method_32086("outer");
            }
        }

        @Override
        public void method_2819(Pose p) {
            this.method_63514();
            // Dividing by 20 gives time in seconds. With freq 2.0 the flap period is π ≈ 3.14 s,
            // and with the butterfly's 3.2 it is about 1.96 s.
            float t = p.ageInTicks() / 20f;
            float freq = family == Family.BUTTERFLY ? 3.2f : 2.0f;
            // Walk is clamped to [0, 1], so walking adds at most 12° of yaw.
            float w = Math.max(0f, Math.min(1f, p.walk()));
            float wave = class_3532.method_15374(t * freq);
            float sweep = stance(family).sweep();
            float innerYaw = sweep + wave * 6f + 12f * w + (p.crouching() ? 10f : 0f);
            // The mid joint lags 0.7 rad behind the inner wave and the outer joint lags 1.4 rad,
            // so the flap travels outward along the wing.
            float midYaw = class_3532.method_15374(t * freq - 0.7f) * 6f;
            float outerYaw = class_3532.method_15374(t * freq - 1.4f) * 8f;
            if (family == Family.ANGEL) {
                // angel wings fold further forward as their size grows
                float k = (float) Math.pow(p.size(), 1.6);
                // k = size^1.6: size 0.72 gives k ≈ 0.59 and size 1.38 gives k ≈ 1.67. The -55°
                // cap on outerYaw only takes effect above size ≈ 1.46.
                innerYaw = -14f * k + wave * 4f + 8f * w;
                midYaw = -24f * k + class_3532.method_15374(t * freq - 0.7f) * 4f;
                outerYaw = Math.max(-55f, -30f * k) + class_3532.method_15374(t * freq - 1.4f) * 5f;
            }
            if (family == Family.BUTTERFLY) {
                innerYaw = 14f + wave * 14f;
                midYaw = class_3532.method_15374(t * freq - 0.3f) * 5f;
                outerYaw = class_3532.method_15374(t * freq - 0.6f) * 4f;
            }
            if (family == Family.DEVIL || family == Family.DRAGON || family == Family.BAT) {
                // skeletal wings barely bend at the mid and outer joints
                midYaw *= 0.25f;
                // This scales the mid and outer swing down, for example ±8° becomes ±2° at the
                // outer joint.
                outerYaw *= 0.25f;
            }
            float roll = class_3532.method_15374(t * freq + 0.4f) * 1.5f;
            for (int i = 0; i < 2; i++) {
                // m is +1 for the right side and -1 for the left. Yaw and the cape offset are
                // multiplied by it so the two sides mirror each other.
                float m = i == 0 ? 1f : -1f;
                inner[i].field_3675 = -m * innerYaw * DEG;
                inner[i].field_3674 += -m * roll * DEG;
                mid[i].field_3675 = -m * midYaw * DEG;
                outer[i].field_3675 = -m * outerYaw * DEG;
                if (p.cape()) {
                    // shift outward and sweep back when a cape is worn
                    inner[i].field_3657 += m * 2.6f;
                    inner[i].field_3656 -= 1.0f;
                    inner[i].field_3655 -= 0.3f;
                    inner[i].field_3675 += -m * 14f * DEG;
                }
            }
        }
    }

    /** Mirrors local-space geometry so right/left can share one build. */
    @Environment(EnvType.CLIENT)
    private static final class Side {
        final float m;
        final boolean glow;
        int n;

        Side(float m, boolean glow) {
            this.m = m;
            this.glow = glow;
        }

        void box(class_5606 b, int[] uv, float x, float y, float z, float w, float h, float d) {
            // Mirrors the span [x, x + w] to [-x - w, -x] on the left side. For example x = 1, w =
            // 2 becomes [-3, -1].
            float bx = m > 0 ? x : -x - w;
            b.method_32101(uv[0], uv[1]).method_32097(bx, y, z, w, h, d);
        }

        void solid(class_5606 b, int[] uv, float x, float y, float z, float w, float h, float d) {
            // Glow builds drop every solid box. A glow model therefore contains only geometry
            // added through box.
            if (!glow) box(b, uv, x, y, z, w, h, d);
        }

        class_5610 part(class_5610 parent, String name, class_5606 b,
                        float x, float y, float z, float xr, float yr, float zr) {
            // Mirroring across x = 0 flips the x offset and the y and z rotations. y, z and the x
            // rotation stay as given.
            return parent.method_32117(name, b, class_5603.method_32091(
                m * x, y, z, xr * DEG, m * yr * DEG, m * zr * DEG));
        }

        String id(String base) {
            // The counter belongs to each Side instance, so both sides number their parts from 0,
            // for example "feather_0", "feather_1".
            return base + "_" + (n++);
        }
    }

    /**
     * Shared by cumulativeRaise, bones and topPoints, which read it instead of taking the stance as
     * a parameter, so build must assign it before any of them runs. It keeps the raise of whichever
     * family was built last.
     */
    private static float[] RAISE = {-14f, -8f, -6f};

    private static class_630 build(Family f, boolean glow) {
        // Must run before bones, feathered and skeletal, which all read RAISE through
        // cumulativeRaise or topPoints.
        RAISE = stance(f).raise();
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        for (int i = 0; i < 2; i++) {
            Side s = new Side(i == 0 ? 1f : -1f, glow);
            String name = i == 0 ? "right" : "left";
            if (f == Family.BUTTERFLY) {
                // butterfly wings hang their lobes off an empty root instead of a bone chain
                class_5610 inner = s.part(root, name + "_inner", class_5606.method_32108(),
                    1f, 3.0f, 2.4f, 0f, 0f, 0f);
                butterfly(s, inner);
            } else if (f == Family.DEVIL || f == Family.DRAGON || f == Family.BAT) {
                skeletal(s, root, name, f);
            } else {
                feathered(s, root, name, f);
            }
        }
        return class_5607.method_32110(mesh, 128, 64).method_32109();
    }

    /** Builds the three-segment bone chain (inner, mid, outer) of one side. */
    private static class_5610[] bones(Side s, class_5610 root, String name, int[] uv,
                                      float[] thick, boolean claws) {
        class_5610[] out = new class_5610[3];
        class_5610 parent = root;
        String[] names = {name + "_inner", "mid", "outer"};
        for (int seg = 0; seg < 3; seg++) {
            // Only the first segment is offset from the root. Later ones sit at x = 7 on their
            // parent, near the end of its 7.6-long shaft. topPoints assumes this 7-unit length.
            float x = seg == 0 ? 1.0f : 7.0f;
            float y = seg == 0 ? 1.5f : 0f;
            float z = seg == 0 ? 2.6f : 0f;
            class_5610 bone = s.part(parent, names[seg], class_5606.method_32108(),
                x, y, z, 0f, 0f, RAISE[seg]);
            class_5606 bb = class_5606.method_32108();
            float t = thick[seg];
            // shaft, with a thicker base on the first segment and a thinner tip on the last
            s.solid(bb, uv, -0.3f, -t / 2f, -t / 2f, 7.6f, t, t);
            if (seg == 0) s.solid(bb, uv, -1.6f, -t / 2f - 0.4f, -t / 2f - 0.4f, 2.6f, t + 0.8f, t + 0.8f);
            if (seg == 2) s.solid(bb, uv, 7.3f, -t / 2f + 0.35f, -t / 2f + 0.35f, 2.2f, t - 0.7f, t - 0.7f);
            if (claws) {
                s.solid(bb, UV_X64_Y32, 6.4f, -t / 2f - 1.6f, -0.45f, 0.9f, 1.6f, 0.9f);
                s.solid(bb, UV_X64_Y32, 6.7f, -t / 2f - 2.4f, -0.3f, 0.6f, 0.9f, 0.6f);
            }
            s.part(bone, "bone", bb, 0f, 0f, 0f, 0f, 0f, 0f);
            out[seg] = bone;
            parent = bone;
        }
        return out;
    }

    private static float cumulativeRaise(int seg) {
        float c = 0f;
        for (int k = 0; k <= seg; k++) c += RAISE[k];
        return c;
    }

    // ---- feathered ----

    private static void feathered(Side s, class_5610 root, String name, Family f) {
        int[] boneUv = f == Family.CRYSTAL ? UV_X64_Y32 : UV_ORIGIN;
        class_5610[] seg = bones(s, root, name, boneUv, new float[]{3.0f, 2.6f, 2.2f}, false);
        // nine feather slots, three per bone segment, fanned wider toward the tip
        int slots = 9;
        for (int k = 0; k < slots; k++) {
            int sg = k / 3;
            float d = 1.2f + (k % 3) * 2.2f;
            float u = (k + 0.5f) / slots;
            float fan = 8f + 50f * u;
            // Subtracting cumulativeRaise(sg) cancels the raise the feather inherits from its bone
            // chain, so the fan angle is measured from the root. For k = 0 the fan is 10.8°, for
            // k = 8 it is 55.2°.
            float local = -fan - cumulativeRaise(sg);
            float twist = k % 2 == 0 ? 5f : -5f;
            float prim = 9.5f + 7f * u;
            // Only k = 8 (u ≈ 0.944) passes this test. Its length drops from about 16.1 to about
            // 13.2.
            if (u > 0.8f) prim -= (u - 0.8f) / 0.2f * 4f;
            if (f == Family.DARK) prim += (k % 3 == 1 ? -2.5f : 1f); // ragged
            // golden primaries follow a sine curve across the fan
            if (f == Family.GOLDEN) prim = 9f + 5f * class_3532.method_15374(u * (float) Math.PI) + 2f * u;
            feather(s, seg[sg], d, -0.7f, local, prim, 2.6f, UV_X64, f, twist, 9f);
            feather(s, seg[sg], d + 1.1f, 0.2f, local + 4f, prim * 0.72f, 2.4f,
                f == Family.PHOENIX ? UV_X64 : UV_Y32, f, -twist, 6f);
            feather(s, seg[sg], d + 0.4f, 1.0f, local + 8f, 3.8f + 1.6f * u, 2.6f, UV_Y32, f,
                twist * 0.5f, 3.0f);
        }
        if (f == Family.PHOENIX) {
            // two trailing streamers hang from the inner bone
            for (int k = 0; k < 2; k++) {
                class_5606 b = class_5606.method_32108();
                s.solid(b, UV_Y32, -0.6f, 0f, -0.4f, 1.2f, 12f, 0.8f);
                s.box(b, UV_X64_Y32, -0.8f, 12f, -0.5f, 1.6f, 3f, 1.0f);
                s.box(b, UV_X64_Y32, -0.4f, 15f, -0.3f, 0.8f, 1.5f, 0.6f);
                s.part(seg[0], s.id("streamer"), b, 0.8f + k * 1.4f, 1.0f, -0.4f,
                    10f, 0f, 14f - k * 8f);
            }
        }
    }

    private static void feather(Side s, class_5610 bone, float d, float z, float zRot,
                                float len, float w, int[] body, Family f, float twist, float tilt) {
        class_5606 b = class_5606.method_32108();
        boolean ice = f == Family.CRYSTAL;
        float depth = ice ? 1.1f : 1.3f;
        // quill body: broad lower part plus a narrower middle part
        float bodyLen = len * (ice ? 0.60f : 0.68f);
        s.solid(b, body, -w / 2, 0f, -depth / 2, w, bodyLen, depth);
        float midLen = len * 0.20f;
        float mw = w * (ice ? 0.60f : 0.72f);
        s.solid(b, body, -mw / 2, bodyLen, -depth / 2 + 0.1f, mw, midLen, depth - 0.2f);
        if (!s.glow || f == Family.PHOENIX) {
            // tip and band; glow layers keep these only for the phoenix
            float tw = w * (ice ? 0.30f : 0.42f);
            // The tip takes the rest of len: 12% normally and 20% for ice. For example, len 10
            // gives body 6.8, mid 2 and tip 1.2. The tip is never shorter than 0.8.
            float tipLen = len - bodyLen - midLen;
            s.box(b, UV_X64_Y32, -tw / 2, bodyLen + midLen, -depth / 2 + 0.2f, tw,
                Math.max(0.8f, tipLen), depth - 0.4f);
            if (!ice) s.box(b, UV_X64_Y32, -mw / 2, bodyLen - 1.0f, -depth / 2 - 0.05f, mw, 1.0f, depth + 0.1f);
        }
        s.part(bone, s.id("feather"), b, d, 0.9f, z, tilt, twist, zRot);
    }

    // ---- skeletal ----

    /** Joint positions of the raised bone chain in (span, height), starting at the origin. */
    private static float[][] topPoints() {
        // Row 0 is the origin. Each row adds a 7-unit step at that segment's cumulative raise. For
        // raises -14, -8, -6 the first step is about (6.79, -1.69).
        float[][] p = new float[4][2];
        float c = 0f;
        for (int k = 0; k < 3; k++) {
            c += RAISE[k];
            float a = c * DEG;
            p[k + 1][0] = p[k][0] + 7f * class_3532.method_15362(a);
            p[k + 1][1] = p[k][1] + 7f * class_3532.method_15374(a);
        }
        return p;
    }

    private static void skeletal(Side s, class_5610 root, String name, Family f) {
        boolean bat = f == Family.BAT;
        float boneT = bat ? 1.8f : 2.4f;
        class_5610[] seg = bones(s, root, name, UV_ORIGIN, new float[]{boneT + 0.6f, boneT, boneT - 0.4f}, true);
        float[][] top = topPoints();
        float span = top[3][0];
        // finger tips spread along the span, dropped below the top profile
        float[] at = {0.24f, 0.48f, 0.72f, 0.94f};
        float[] drop = bat
            ? new float[]{11f, 12f, 9.5f, 6.0f}
            : f == Family.DRAGON
                ? new float[]{12.5f, 13.5f, 10.5f, 7.0f}
                : new float[]{11f, 12f, 9.5f, 6.5f};
        float[][] tips = new float[4][2];
        for (int k = 0; k < 4; k++) {
            tips[k][0] = span * at[k];
            tips[k][1] = topY(top, tips[k][0]) + drop[k];
        }
        // Assigned here, before any edge call, because edge reads bodyEdge as the membrane's
        // height at x = 0. The value is left over from the last skeletal build.
        bodyEdge = topY(top, 0f) + 9f;
        float notch = bat ? 3.6f : f == Family.DRAGON ? 3.0f : 2.4f;
        // finger bones spring from the end of the mid segment
        float wx = top[2][0];
        float wy = top[2][1];
        for (int k = 0; k < tips.length; k++) {
            float vx = tips[k][0] - wx;
            float vy = tips[k][1] - wy;
            float len = (float) Math.sqrt(vx * vx + vy * vy);
            // A box that grows along +y points along (vx, vy) once it is rotated by atan2(-vx,
            // vy).
            float world = (float) Math.toDegrees(Math.atan2(-vx, vy));
            // angle relative to the mid segment the finger is attached to
            float local = world - cumulativeRaise(1);
            class_5606 fb = class_5606.method_32108();
            float ft = bat ? 1.0f : 1.4f;
            s.solid(fb, UV_ORIGIN, -ft / 2, 0f, -1.1f, ft, len, 2.2f);
            s.solid(fb, UV_X64_Y32, -ft / 4, len, -0.5f, ft / 2, 1.4f, 1.0f); // claw tip
            s.part(seg[1], s.id("finger"), fb, 7f, 0f, 0.2f, 0f, 0f, local);
        }
        // thumb hook at the wrist
        class_5606 thumb = class_5606.method_32108();
        s.solid(thumb, UV_X64_Y32, -0.5f, -2.8f, -0.5f, 1.0f, 2.8f, 1.0f);
        s.part(seg[1], "thumb", thumb, 7.2f, -0.6f, 0f, 0f, 0f, -20f);
        // membrane: one column per unit along each segment, hanging down to the bottom edge
        for (int sg = 0; sg < 3; sg++) {
            float c = cumulativeRaise(sg) * DEG;
            for (int col = 0; col < 7; col++) {
                float d = col + 0.5f;
                float x = top[sg][0] + d * class_3532.method_15362(c);
                float yTop = top[sg][1] + d * class_3532.method_15374(c);
                float bottom = edge(x, tips, notch, sg * 7 + col);
                // The web part is placed 0.6 lower (y 0.6 below), so 0.6 is taken off here.
                // Columns shorter than 1 are skipped so the h - 1.0 body is never negative.
                float h = bottom - yTop - 0.6f;
                if (h < 1f) continue;
                class_5606 cb = class_5606.method_32108();
                // bats get a thinner membrane
                float depth = bat ? 0.7f : 1.0f;
                // The depth shifts slightly with segment and column parity, so neighbouring
                // columns do not lie in the same plane.
                float zOff = -depth / 2f - 0.1f - sg * 0.04f - (col % 2) * 0.015f;
                int[] skin = {UV_X64[0] + (sg * 7 + col) % 40, UV_X64[1]};
                s.solid(cb, skin, -0.5f, 0f, zOff, 1.0f, h - 1.0f, depth);
                s.solid(cb, UV_Y32, -0.5f, h - 1.0f, zOff, 1.0f, 1.2f, depth);
                // -cumulativeRaise(sg) cancels the bone's raise, so each column hangs straight in root
                // space.
                s.part(seg[sg], s.id("web"), cb, d, 0.6f, 0f, 0f, 0f, -cumulativeRaise(sg));
            }
        }
    }

    private static float bodyEdge = 8f;

    private static float topY(float[][] top, float x) {
        for (int k = 0; k < 3; k++) {
            if (x <= top[k + 1][0] || k == 2) {
                // The k == 2 check sends x beyond the span to the last segment. Clamping f holds
                // the end height there. The 0.01 floor avoids dividing by zero when a segment has
                // no horizontal extent.
                float f = (x - top[k][0]) / Math.max(0.01f, top[k + 1][0] - top[k][0]);
                return top[k][1] + (top[k + 1][1] - top[k][1]) * Math.max(0f, Math.min(1f, f));
            }
        }
        return top[3][1];
    }

    /** Bottom edge of the membrane at x: interpolated between finger tips and arched up between them. */
    private static float edge(float x, float[][] tips, float notch, int index) {
        float prevX = 0f, prevY = bodyEdge;
        for (float[] t : tips) {
            if (x <= t[0]) {
                float f = (x - prevX) / Math.max(0.01f, t[0] - prevX);
                // The sine term is zero at both tips and reaches notch at the midpoint, which cuts
                // the arch between fingers. The first interval starts at (0, bodyEdge).
                float y = prevY + (t[1] - prevY) * f - notch * class_3532.method_15374(f * (float) Math.PI);
                // alternate columns hang slightly lower
                y += (index % 2 == 0 ? 0.9f : 0f);
                return y;
            }
            prevX = t[0];
            prevY = t[1];
        }
        // Columns beyond the last tip hang 2 above that tip's height.
        return prevY - 2f;
    }

    // ---- butterfly ----

    /** Each butterfly side is a fore lobe with a smaller hind lobe hinged to it. */
    private static void butterfly(Side s, class_5610 inner) {
        // short root bar
        class_5606 ib = class_5606.method_32108();
        // Butterfly geometry uses box, not solid, so the glow model keeps all of it.
        s.box(ib, UV_ORIGIN, 0f, -0.8f, -0.8f, 2.0f, 1.6f, 1.6f);
        s.part(inner, "bone", ib, 0f, 0f, 0f, 0f, 0f, 0f);
        // fore lobe angled at -40 deg, hind lobe hinged at the fore lobe's root
        class_5610 fore = s.part(inner, "mid", class_5606.method_32108(),
            1.6f, 0f, 0f, 0f, 0f, -40f);
        lobe(s, fore, 16f, 6.4f, 1.0f, 9f);
        // Named "mid" and "outer" so WingModel finds the butterfly lobes the same way it finds the
        // bone segments.
        class_5610 hind = s.part(fore, "outer", class_5606.method_32108(),
            0f, 0.8f, 0.5f, 8f, 0f, 76f);
        lobe(s, hind, 11f, 5.2f, 1.0f, 5f);
    }

    /** One lobe: membrane panels with a surrounding frame, veins and spots. */
    private static void lobe(Side s, class_5610 part, float length, float maxHalf, float step, float peak) {
        class_5606 b = class_5606.method_32108();
        class_5606 frame = class_5606.method_32108();
        int k = 0;
        for (float x = 0; x < length; x += step) {
            float mid = x + step / 2f;
            float u = (mid - peak) / (mid < peak ? peak : length - peak);
            // This gives an elliptical profile peaking at peak. The 0.04 floor keeps the
            // half-width at the ends at least 0.2 × maxHalf. For the fore lobe, the first panel
            // gets a half-width of about 2.1.
            float half = maxHalf * (float) Math.sqrt(Math.max(0.04f, 1f - u * u));
            s.box(b, k % 3 == 1 ? UV_Y32 : UV_X64, x, -half, -0.5f, step, half * 2f, 1.0f);
            s.box(frame, UV_ORIGIN, x - 0.2f, -half - 0.6f, -0.9f, step + 0.4f, half * 2f + 1.2f, 0.4f);
            k++;
        }
        // veins (center rib and two branches) and two spots
        s.box(b, UV_ORIGIN, 0f, -0.3f, 0.5f, length * 0.92f, 0.6f, 0.3f);
        s.box(b, UV_ORIGIN, length * 0.25f, -maxHalf * 0.55f, 0.5f, length * 0.55f, 0.5f, 0.3f);
        s.box(b, UV_ORIGIN, length * 0.25f, maxHalf * 0.45f, 0.5f, length * 0.5f, 0.5f, 0.3f);
        s.box(b, UV_X64_Y32, peak - 1.4f, -maxHalf * 0.40f, 0.5f, 2.6f, 2.6f, 0.4f);
        s.box(b, UV_X64_Y32, length * 0.78f, maxHalf * 0.12f, 0.5f, 1.8f, 1.8f, 0.4f);
        // membrane and frame as separate parts on the same hinge
        s.part(part, "lobe", b, 0f, 0f, 0f, 0f, 0f, 0f);
        s.part(part, "frame", frame, 0f, 0f, 0f, 0f, 0f, 0f);
    }
}
