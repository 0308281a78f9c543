/*
 * Builds client-side 3D hat models from boxes and caches them, one per hat id. hat looks up the id
 * in a static map and, on a miss, buildHat creates an empty root and passes it to the builder for
 * that id. Each builder adds child parts with the shared helpers box, pose, id and octagon, and
 * buildHat then bakes the tree against a 128 by 64 texture. Child names come from a static counter
 * that only grows, so every generated name is distinct across all builds.
 */
package gg.cyvonix.mod.cosmetic;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Builds and caches modeled (3D) hat geometry.
 *
 * <p>Coordinates are in model pixels. All pieces hang off a single root part.
 *
 * <p>The shapes are assembled from boxes:
 * <ul>
 *   <li>octagon: two boxes crossed at 45 degrees, same uv;</li>
 *   <li>cone: approximated by stacked octagon slabs;</li>
 *   <li>arcs (halo ring, headphone band): box segments placed along the arc,
 *       each turned along the path.</li>
 * </ul>
 *
 * The model texture is 128x64; each piece picks one of four uv origins.
 */
@Environment(EnvType.CLIENT)
public final class CosmeticModels {

    /**
     * Cache keyed by hat id; it holds one baked model per id ever requested, including unknown ids
     * that fell back to cat ears.
     */
    private static final Map<String, class_630> HATS = new HashMap<>();

    /**
     * Pi over 180 as a float, so multiplying degrees by it gives radians; pose applies it, and the
     * builders that call class_5603.method_32091 directly multiply by it themselves.
     */
    private static final float DEG = 0.017453292F;

    // uv origins within the 128x64 texture
    private static final int[] UV_ORIGIN = {0, 0};
    /**
     * The four origins split the 128 by 64 texture into 64 by 32 quadrants, so each piece takes
     * its colours from one quadrant.
     */
    private static final int[] UV_X64 = {64, 0};
    private static final int[] UV_Y32 = {0, 32};
    private static final int[] UV_X64_Y32 = {64, 32};

    /**
     * Only grows and is never reset, so names from id stay distinct across every hat built in the
     * process.
     */
    private static int counter;

    private CosmeticModels() {}

    /** modeled hat for the id, built once. Unknown ids get the cat ears. */
    public static class_630 hat(String id) {
        // computeIfAbsent runs buildHat only on the first request for an id; later calls return
        // the same cached instance.
        return HATS.computeIfAbsent(id, CosmeticModels::buildHat);
    }

    // --- builders ---------------------------------------------------------

    private static class_5606 box(int[] uv, float x, float y, float z, float w, float h, float d) {
        // The box starts at (x, y, z) and spans w, h, d from there, so a box built with a negative
        // x of half its width, such as -s/2, is centred on its pivot in x.
        return class_5606.method_32108().method_32101(uv[0], uv[1]).method_32097(x, y, z, w, h, d);
    }

    private static class_5603 pose(float x, float y, float z, float xDeg, float yDeg, float zDeg) {
        // Angles are given in degrees and converted to radians here; the position is the pivot
        // that the box coordinates are measured from.
        return class_5603.method_32091(x, y, z, xDeg * DEG, yDeg * DEG, zDeg * DEG);
    }

    private static String id(String base) {
        // Appends the next counter value, so two calls with the same base, such as octagon's two
        // "oct" boxes, still get different names.
        return base + "_" + (counter++);
    }

    /** octagon: two boxes crossed at 45 degrees, same uv. */
    private static void octagon(class_5610 parent, int[] uv, float y, float size, float h, float zOff) {
        // side is the edge of a regular octagon scaled by root 2; for size 10 that gives about
        // 5.86, so the max picks 0.83 * 10 = 8.3 as the box width s.
        float side = size / (1F + (float) Math.sqrt(2)) * (float) Math.sqrt(2);
        float s = Math.max(size * 0.83F, side);
        // Both boxes share pivot, size and uv and differ only by the 45 degree yaw of the second,
        // which gives the eight-sided outline.
        parent.method_32117(id("oct"),
                box(uv, -s / 2, 0, -s / 2, s, h, s), pose(0, y, zOff, 0, 0, 0));
        parent.method_32117(id("oct"),
                box(uv, -s / 2, 0, -s / 2, s, h, s), pose(0, y, zOff, 0, 45, 0));
    }

    /**
     * Builds a fresh part tree for one id, with every piece added under the single root from data.
     */
    private static class_630 buildHat(String id) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // Ids with no case, including null-free typos, fall to default and get cat ears.
        switch (id) {
            case "hat_beanie" -> {
                // Slabs shrink from 10 to 6.4 as y goes from -11.8 to -13.7, so the crown tapers
                // toward negative y.
                octagon(root, UV_ORIGIN, -11.8F, 10.0F, 3.6F, 0);
                octagon(root, UV_ORIGIN, -12.9F, 8.6F, 1.2F, 0);
                octagon(root, UV_ORIGIN, -13.7F, 6.4F, 0.9F, 0);
                // band and pom
                octagon(root, UV_X64, -9.4F, 10.4F, 1.6F, 0);
                // The small 3.2 wide slab at -16.2 sits beyond the 6.4 slab at -13.7 and forms the
                // pom.
                octagon(root, UV_X64_Y32, -16.2F, 3.2F, 2.6F, 0);
            }
            case "hat_cap" -> {
                octagon(root, UV_ORIGIN, -11.0F, 9.6F, 2.6F, 0.2F);
                octagon(root, UV_ORIGIN, -11.8F, 7.6F, 0.8F, 0.2F);
                // The brim pivots at z -3.6 and its box runs from z -5.4 to 0, so it juts toward
                // negative z and is tilted 12 degrees about x.
                root.method_32117("brim", box(UV_X64, -4.6F, 0, -5.4F, 9.2F, 0.8F, 5.4F),
                        pose(0, -8.6F, -3.6F, 12, 0, 0));
                // Pieces using class_5603.field_27701 are positioned by their box coordinates
                // alone rather than by a pose.
                root.method_32117("button", box(UV_Y32, -0.7F, -12.6F, -0.5F, 1.4F, 0.8F, 1.4F),
                        class_5603.field_27701);
                root.method_32117("logo", box(UV_X64_Y32, -1.6F, -10.6F, -5.0F, 3.2F, 1.6F, 0.4F),
                        class_5603.field_27701);
            }
            case "hat_witch" -> witch(root);
            case "hat_tophat" -> {
                octagon(root, UV_X64, -9.2F, 13F, 0.8F, 0);
                // The 8.2 tall crown pivoted at -17.4 spans y -17.4 to -9.2, so it ends where the
                // brim at -9.2 begins.
                octagon(root, UV_ORIGIN, -17.4F, 9.6F, 8.2F, 0);
                octagon(root, UV_Y32, -11F, 9.9F, 1.8F, 0);
                root.method_32117("buckle", box(UV_X64_Y32, -1.2F, -11.2F, -5.25F, 2.4F, 2.2F, 0.6F),
                        class_5603.field_27701);
            }
            case "hat_crown" -> crown(root);
            case "hat_horns" -> horns(root);
            case "hat_headphones" -> headphones(root);
            case "hat_antlers" -> antlers(root);
            case "hat_bunny" -> bunny(root);
            case "hat_pirate" -> pirate(root);
            case "hat_party" -> party(root);
            case "hat_santa" -> santa(root);
            case "hat_viking" -> viking(root);
            case "hat_halo" -> halo(root);
            case "hat_cowboy" -> cowboy(root);
            case "hat_propeller" -> propeller(root);
            default -> catEars(root);
        }
        // The 128 and 64 must match the texture size that the uv origins assume.
        return class_5607.method_32110(data, 128, 64).method_32109();
    }

    // --- specific pieces ----------------------------------------------------

    private static void cowboy(class_5610 root) {
        // The brim box spans y -0.4 to 0.4 around its pivot, so it is centred on y -8.7 rather
        // than hanging from it.
        root.method_32117("brim", box(UV_ORIGIN, -6.5F, -0.4F, -7.5F, 13, 0.8F, 15), pose(0, -8.7F, 0, 0, 0, 0));
        // The curls sit at the brim edges, x -6.5 and 6.5; the left box runs from -1.2 to 0 and
        // the right from 0 to 1.2, so each extends outward from its edge and tilts 25 degrees in
        // the mirrored direction.
        root.method_32117("curl_l", box(UV_ORIGIN, -1.2F, -2.6F, -7.0F, 1.2F, 2.6F, 14), pose(-6.5F, -8.7F, 0, 0, 0, -25));
        root.method_32117("curl_r", box(UV_ORIGIN, 0, -2.6F, -7.0F, 1.2F, 2.6F, 14), pose(6.5F, -8.7F, 0, 0, 0, 25));
        octagon(root, UV_X64, -13.6F, 9.2F, 4.6F, 0.2F);
        root.method_32117("dent", box(UV_X64, -3.2F, -0.8F, -1.2F, 6.4F, 0.8F, 2.4F), pose(0, -13.4F, 0.2F, 0, 0, 0));
        octagon(root, UV_Y32, -10.4F, 9.5F, 1.2F, 0.2F);
        root.method_32117("buckle", box(UV_X64_Y32, -1.0F, -10.6F, -5.05F, 2.0F, 1.6F, 0.5F), class_5603.field_27701);
    }

    private static void viking(class_5610 root) {
        octagon(root, UV_ORIGIN, -11.4F, 9.4F, 3.0F, 0);
        octagon(root, UV_ORIGIN, -12.8F, 7.6F, 1.4F, 0);
        octagon(root, UV_ORIGIN, -13.6F, 5.0F, 0.9F, 0);
        octagon(root, UV_X64, -9.6F, 9.8F, 1.4F, 0);
        root.method_32117("nose", box(UV_X64, -0.7F, -9.0F, -5.4F, 1.4F, 4.2F, 0.8F), class_5603.field_27701);
        // Rows are width, height, unused x angle and z angle; the z angles 70, 35, 15 and 0 are
        // applied per link, so the horn sweeps outward near the base and straightens toward the
        // tip.
        float[][] seg = {{2.0F, 2.6F, 0, 70}, {1.7F, 2.4F, 0, 35}, {1.3F, 2.2F, 0, 15}, {0.8F, 1.8F, 0, 0}};
        for (int side = -1; side <= 1; side += 2) {
            class_5610 parent = root;
            // side is -1 or 1, mirroring both the start x of 4.6 and the z angles for the two
            // horns.
            float px = side * 4.6F, py = -10.6F;
            for (int i = 0; i < seg.length; i++) {
                float w = seg[i][0], h = seg[i][1];
                int[] uv = (i == seg.length - 1) ? UV_X64_Y32 : UV_Y32;
                class_5606 b = class_5606.method_32108().method_32101(uv[0], uv[1])
                        .method_32097(-w / 2, -h, -w / 2, w, h, w);
                // Each new segment becomes the parent of the next one, so the horn is a chain.
                parent = parent.method_32117(id("vhorn"), b, class_5603.method_32091(px, py, 0, 0, 0, side * seg[i][3] * DEG));
                px = 0;
                // Later pivots are relative to the previous segment and sit 0.2 short of its far
                // end, so segments overlap; the first segment, with h 2.6, puts the next pivot at
                // -2.4.
                py = -h + 0.2F;
            }
        }
    }

    private static void santa(class_5610 root) {
        octagon(root, UV_X64, -10F, 10.2F, 2F, 0);
        // cone, top and tip are empty joints, each a child of the one before; top turns 30 degrees
        // and tip another 45 about z, so the hat bends over.
        class_5610 cone = root.method_32117("cone", class_5606.method_32108(), pose(0, -10F, 0, 0, 0, 0));
        octagon(cone, UV_ORIGIN, -2.6F, 8.8F, 2.6F, 0);
        class_5610 top = cone.method_32117("top", class_5606.method_32108(), pose(0, -2.6F, 0, 0, 0, 30));
        octagon(top, UV_ORIGIN, -2.4F, 6.6F, 2.4F, 0);
        class_5610 tip = top.method_32117("tip", class_5606.method_32108(), pose(0, -2.4F, 0, 0, 0, 45));
        octagon(tip, UV_Y32, -2.2F, 4F, 2.2F, 0);
        // The pom hangs off tip, so it follows both bends.
        tip.method_32117("pom", box(UV_X64_Y32, -1.5F, -3.6F, -1.5F, 3F, 3F, 3F), class_5603.field_27701);
    }

    private static void party(class_5610 root) {
        // The whole cone is tilted 10 degrees about z and shifted 1.2 in x, and every slab and the
        // pom are children of it.
        class_5610 cone = root.method_32117("cone", class_5606.method_32108(), pose(1.2F, -8.6F, 0, 0, 0, 10));
        float[] sizes = {5.6F, 4.4F, 3.2F, 2.0F};
        for (int i = 0; i < sizes.length; i++) {
            // Slab i sits at -2.2 * (i + 1) and is 2.2 tall, so the slabs touch; the alternating
            // uv gives stripes.
            octagon(cone, i % 2 == 0 ? UV_ORIGIN : UV_Y32, -2.2F * (i + 1), sizes[i], 2.2F, 0);
            // A 0.4 thick ring 0.3 wider than the slab sits 1.8 below its pivot; for i = 0 that is
            // y -0.4 with size 5.9.
            octagon(cone, UV_X64, -2.2F * (i + 1) + 1.8F, sizes[i] + 0.3F, 0.4F, 0);
        }
        // The top slab spans y -8.8 to -6.6, and the pom's box, -11.4 plus 2.6, ends at -8.8, so
        // it rests on that slab.
        cone.method_32117("pom", box(UV_X64_Y32, -1.3F, -11.4F, -1.3F, 2.6F, 2.6F, 2.6F), class_5603.field_27701);
        // The strap box spans y 0 to 3.2 from the cone pivot, so it hangs below the cone on one
        // side.
        cone.method_32117("strap", box(UV_X64_Y32, -4.3F, 0, -0.4F, 0.6F, 3.2F, 0.8F), class_5603.field_27701);
    }

    private static void pirate(class_5610 root) {
        octagon(root, UV_ORIGIN, -11.6F, 9.2F, 3.0F, 0);
        // front, trim and skull share one pose, so they tilt back 20 degrees together as one face.
        root.method_32117("front", box(UV_ORIGIN, -6.5F, -4.2F, -0.5F, 13, 4.2F, 1.0F), pose(0, -8.8F, -5.2F, -20, 0, 0));
        // The side flaps mirror each other at x -5.4 and 5.4 with opposite 22 degree rolls.
        root.method_32117("left", box(UV_ORIGIN, -0.5F, -4.0F, -6.0F, 1, 4.0F, 12.0F), pose(-5.4F, -8.8F, 0.6F, 0, 0, 22));
        root.method_32117("right", box(UV_ORIGIN, -0.5F, -4.0F, -6.0F, 1, 4.0F, 12.0F), pose(5.4F, -8.8F, 0.6F, 0, 0, -22));
        root.method_32117("trim", box(UV_X64, -6.6F, -4.5F, -0.55F, 13.2F, 0.5F, 1.1F), pose(0, -8.8F, -5.2F, -20, 0, 0));
        root.method_32117("skull", box(UV_Y32, -1.4F, -3.2F, -0.7F, 2.8F, 2.4F, 0.4F), pose(0, -8.8F, -5.2F, -20, 0, 0));
        root.method_32117("feather", box(UV_X64_Y32, -0.4F, -6.0F, -0.4F, 0.8F, 6.0F, 0.8F),
                pose(4.0F, -11.4F, 2.0F, -25, 0, -20));
    }

    private static void bunny(class_5610 root) {
        for (int side = -1; side <= 1; side += 2) {
            // One empty joint per side carries the whole ear, so the 10 degree outward roll and
            // the -6 degree pitch apply to every box in it.
            class_5610 ear = root.method_32117(id("bear"), class_5606.method_32108(),
                    class_5603.method_32091(side * 2.0F, -8.3F, -0.4F, -6 * DEG, 0, side * 10 * DEG));
            ear.method_32117(id("base"), box(UV_ORIGIN, -1.2F, -5, -0.6F, 2.4F, 5, 1.2F), class_5603.field_27701);
            ear.method_32117(id("inner"), box(UV_X64, -0.7F, -4.6F, -0.8F, 1.4F, 4.2F, 0.4F), class_5603.field_27701);
            // only the left ear's tip folds over
            class_5610 tip = ear.method_32117(id("tip"), class_5606.method_32108(),
                    class_5603.method_32091(0, -5, 0, side < 0 ? -40 * DEG : 0, 0, 0));
            tip.method_32117(id("t"), box(UV_ORIGIN, -1.1F, -4.0F, -0.6F, 2.2F, 4, 1.2F), class_5603.field_27701);
            tip.method_32117(id("ti"), box(UV_X64, -0.6F, -3.4F, -0.8F, 1.2F, 3.0F, 0.4F), class_5603.field_27701);
        }
    }

    private static void antlers(class_5610 root) {
        for (int side = -1; side <= 1; side += 2) {
            // The beam is rolled outward by side * 28 degrees and tipped back 10 degrees about x.
            class_5610 beam = root.method_32117(id("beam"),
                    box(UV_ORIGIN, -0.7F, -4.5F, -0.7F, 1.4F, 4.5F, 1.4F),
                    pose(side * 2.6F, -8.2F, 0.4F, -10, 0, side * 28));
            // upper section with two tines
            class_5610 up = beam.method_32117(id("up"),
                    box(UV_ORIGIN, -0.6F, -4.0F, -0.6F, 1.2F, 4.0F, 1.2F),
                    pose(0, -4.3F, 0, 0, 0, -side * 22));
            // The two tines attach at y -2.0 and -3.9 of the 4.0 tall upper section, angled 55
            // degrees out and 15 degrees in.
            up.method_32117(id("tine"), box(UV_X64, -0.5F, -2.6F, -0.5F, 1.0F, 2.6F, 1.0F),
                    pose(0, -2.0F, 0, 0, 0, side * 55));
            up.method_32117(id("tine"), box(UV_X64, -0.5F, -2.4F, -0.5F, 1.0F, 2.4F, 1.0F),
                    pose(0, -3.9F, 0, 0, 0, -side * 15));
            // lower tine
            beam.method_32117(id("brow"), box(UV_X64, -0.5F, -2.4F, -0.5F, 1.0F, 2.4F, 1.0F), pose(0, -2.0F, 0, -60, 0, 0));
        }
    }

    private static void propeller(class_5610 root) {
        octagon(root, UV_ORIGIN, -10.8F, 9.4F, 2.4F, 0);
        octagon(root, UV_X64, -11.6F, 7.4F, 0.8F, 0);
        // The visor pivot sits at z -4.2 and its box runs toward positive z from there, tilted 10
        // degrees about x.
        root.method_32117("visor", box(UV_X64, -4.0F, 0, -3.6F, 8.0F, 0.6F, 3.6F), pose(0, -8.6F, -4.2F, 10, 0, 0));
        root.method_32117("stem", box(UV_X64_Y32, -0.4F, -2.0F, -0.4F, 0.8F, 2.0F, 0.8F), pose(0, -11.6F, 0, 0, 0, 0));
        // The stem spans y -13.6 to -11.6, so the empty prop joint at -13.6 sits on its top end.
        class_5610 prop = root.method_32117("prop", class_5606.method_32108(), pose(0, -13.6F, 0, 0, 0, 0));
        // The two blades cross at right angles, each pitched 8 degrees about a different axis.
        prop.method_32117("blade_a", box(UV_Y32, -5.0F, -0.3F, -0.8F, 10.0F, 0.6F, 1.6F), pose(0, 0, 0, 8, 0, 0));
        prop.method_32117("blade_b", box(UV_Y32, -0.8F, -0.3F, -5.0F, 1.6F, 0.6F, 10.0F), pose(0, 0, 0, 0, 0, 8));
        prop.method_32117("hub", box(UV_X64_Y32, -0.7F, -0.6F, -0.7F, 1.4F, 1.2F, 1.4F), class_5603.field_27701);
    }

    private static void crown(class_5610 root) {
        // Front and back span the full 9.4 width, while left and right fill z -4.25 to 4.25
        // between them, so the four walls close into a square band from y -10.6 to -8.2.
        root.method_32117("front", box(UV_ORIGIN, -4.7F, -10.6F, -4.95F, 9.4F, 2.4F, 0.7F), class_5603.field_27701);
        root.method_32117("back", box(UV_ORIGIN, -4.7F, -10.6F, 4.25F, 9.4F, 2.4F, 0.7F), class_5603.field_27701);
        root.method_32117("left", box(UV_ORIGIN, -4.95F, -10.6F, -4.25F, 0.7F, 2.4F, 8.5F), class_5603.field_27701);
        root.method_32117("right", box(UV_ORIGIN, 4.25F, -10.6F, -4.25F, 0.7F, 2.4F, 8.5F), class_5603.field_27701);
        float[] xs = {-3.6F, 0, 3.6F};
        for (float x : xs) {
            // Three positions times four sides gives twelve prongs, each with a tip.
            for (int side = 0; side < 4; side++) {  // prongs: front, back, left, right
                // Front and back prongs take x from xs and fixed z -4.6 or 4.6; left and right
                // take fixed x and use xs as z, so x -3.6 with side 2 gives pivot -4.6, -3.6.
                float px = side < 2 ? x : (side == 2 ? -4.6F : 4.6F);
                float pz = side < 2 ? (side == 0 ? -4.6F : 4.6F) : x;
                // Side-wall prongs are yawed 90 degrees so their thin 0.7 face lies along the
                // wall.
                root.method_32117(id("prong"), box(UV_ORIGIN, -0.6F, -2.4F, -0.35F, 1.2F, 2.4F, 0.7F),
                        pose(px, -10.6F, pz, 0, side < 2 ? 0 : 90, 0));
                // Each prong reaches from -10.6 to -13.0, where its tip is placed, turned 45
                // degrees so it shows a corner.
                root.method_32117(id("tip"), box(UV_ORIGIN, -0.4F, -0.8F, -0.4F, 0.8F, 0.8F, 0.8F),
                        pose(px, -13.0F, pz, 0, 45, 0));
            }
        }
        // Each gem sits 0.3 outside its wall, at z -5.25 or 4.85, or the matching x for the side
        // gems.
        root.method_32117("gem_front", box(UV_X64, -1.0F, -10.1F, -5.25F, 2.0F, 1.4F, 0.4F), class_5603.field_27701);
        root.method_32117("gem_back", box(UV_X64, -1.0F, -10.1F, 4.85F, 2.0F, 1.4F, 0.4F), class_5603.field_27701);
        root.method_32117("gem_left", box(UV_Y32, -5.25F, -10.1F, -1.0F, 0.4F, 1.4F, 2.0F), class_5603.field_27701);
        root.method_32117("gem_right", box(UV_X64_Y32, 4.85F, -10.1F, -1.0F, 0.4F, 1.4F, 2.0F), class_5603.field_27701);
    }

    private static void halo(class_5610 root) {
        // Every segment is a child of this joint, so the 6 degree tilt applies to the whole ring
        // at y -12.
        class_5610 ring = root.method_32117("ring", class_5606.method_32108(),
                pose(0, -12.0F, 0, 6, 0, 0));
        float r = 4.4F;
        int n = 12;
        // Segment length is the chord between neighbouring points plus 0.15 of overlap; with r 4.4
        // and n 12 that is 8.8 * sin 15 degrees, about 2.28, giving about 2.43.
        float seg = 2F * r * (float) Math.sin(Math.PI / n) + 0.15F;
        for (int i = 0; i < n; i++) {
            // Segment i is placed at i * 30 degrees around the ring.
            float th = i * (360F / n) * DEG;
            float x = r * class_3532.method_15362(th);
            float z = r * class_3532.method_15374(th);
            // The yaw is offset by a quarter turn from the position angle, so each segment lies
            // along the path.
            float yaw = -(th + (float) (Math.PI / 2));
            ring.method_32117(id("seg"), box(UV_ORIGIN, -seg / 2, -0.5F, -0.45F, seg, 1.0F, 0.9F),
                    class_5603.method_32091(x, 0, z, 0, yaw, 0));
        }
    }

    private static void witch(class_5610 root) {
        // The brim is wide at size 15 and only 0.8 thick.
        octagon(root, UV_ORIGIN, -9.0F, 15.0F, 0.8F, 0);
        octagon(root, UV_Y32, -10.6F, 9.6F, 1.6F, 0);
        class_5610 cone = root.method_32117("cone", class_5606.method_32108(), pose(0, -9.0F, 0, 0, 0, 0));
        float[] sizes = {9.0F, 7.4F, 5.8F, 4.2F, 2.6F};
        for (int i = 0; i < sizes.length; i++) {
            // each slab shifted further back in z
            octagon(cone, UV_X64, -2.4F * (i + 1), sizes[i], 2.5F, i * 0.55F);
        }
        // bent tip of the peak
        cone.method_32117("tip", box(UV_X64, -0.8F, -2.4F, -0.8F, 1.6F, 2.4F, 1.6F),
                pose(0, -12.0F, 3.2F, -35, 0, 0));
        root.method_32117("buckle", box(UV_X64_Y32, -1.2F, -10.8F, -4.9F, 2.4F, 2.0F, 0.5F), class_5603.field_27701);
    }

    private static void headphones(class_5610 root) {
        for (int side = -1; side <= 1; side += 2) {
            // Pad, shell and ring stack outward per side; on the right they span x 4.25 to 5.45,
            // 5.45 to 6.65 and 6.65 to 7.05, mirrored on the left.
            root.method_32117(id("pad"), box(UV_X64, side > 0 ? 4.25F : -5.45F, -6.4F, -2.2F, 1.2F, 4.4F, 4.4F), class_5603.field_27701);
            root.method_32117(id("shell"), box(UV_Y32, side > 0 ? 5.45F : -6.65F, -6.0F, -1.8F, 1.2F, 3.6F, 3.6F), class_5603.field_27701);
            root.method_32117(id("ring"), box(UV_X64_Y32, side > 0 ? 6.65F : -7.05F, -5.2F, -1.0F, 0.4F, 2.0F, 2.0F), class_5603.field_27701);
            // The sliders span y -8.6 to -6.2, so their tops meet the band ends at y -8.6.
            root.method_32117(id("slider"), box(UV_ORIGIN, side > 0 ? 4.8F : -5.6F, -8.6F, -0.5F, 0.8F, 2.4F, 1.0F), class_5603.field_27701);
        }
        int n = 9;
        for (int i = 0; i < n; i++) {
            // a runs from 0 to pi in eight steps, so the band covers a half ellipse from x -5.2 to
            // 5.2 and peaks at y -10.4 when a is pi/2.
            float a = (float) Math.PI * i / (n - 1);
            float x = -5.2F * class_3532.method_15362(a);
            float y = -8.6F - 1.8F * class_3532.method_15374(a);
            // The curve's derivative with respect to a is (5.2 sin a, -1.8 cos a), so -tangent is
            // its slope angle: 0 at the peak and near a quarter turn at each end.
            float tangent = (float) Math.atan2(1.8F * class_3532.method_15362(a), 5.2F * class_3532.method_15374(a) + 0.0001F);
            root.method_32117(id("band"), box(UV_ORIGIN, -0.75F, -0.45F, -1.0F, 1.5F, 0.9F, 2.0F),
                    class_5603.method_32091(x, y, 0, 0, 0, -tangent));
        }
    }

    private static void horns(class_5610 root) {
        // The x angles tip each link forward or back while the z angles, mirrored by side, spread
        // the horns apart.
        float[][] seg = {   // {w, h, x angle, z angle}
                {2.5F, 2.5F, 15, 22}, {2.1F, 2.5F, -10, 15}, {1.7F, 2.5F, -25, 5}, {1.2F, 2.2F, -12, -8}, {0.7F, 2.0F, -8, -10}
        };
        int[][] uv = {UV_ORIGIN, UV_X64, UV_X64, UV_Y32, UV_X64_Y32};
        for (int side = -1; side <= 1; side += 2) {
            class_5610 parent = root;
            float px = side * 2.9F, py = -7.2F, pz = -2.2F;
            for (int i = 0; i < seg.length; i++) {
                float w = seg[i][0], h = seg[i][1];
                class_5606 b = class_5606.method_32108().method_32101(uv[i][0], uv[i][1])
                        .method_32097(-w / 2, -h, -w / 2, w, h, w);
                // A second box is added to the same builder, so these segments carry a collar 0.25
                // wider on each side near their base.
                if (i < 2) {  // ring on the base segments
                    b.method_32101(UV_ORIGIN[0], UV_ORIGIN[1]).method_32097(-w / 2 - 0.25F, -0.6F, -w / 2 - 0.25F, w + 0.5F, 0.5F, w + 0.5F);
                }
                // Only the first link uses the start pivot; the reset values below make later
                // links start 0.2 inside the previous one.
                class_5603 p = class_5603.method_32091(px, py, pz, seg[i][2] * DEG, 0, side * seg[i][3] * DEG);
                parent = parent.method_32117(id("horn"), b, p);
                px = 0;
                py = -h + 0.2F;
                pz = 0;
            }
        }
    }

    private static void catEars(class_5610 root) {
        for (int side = -1; side <= 1; side += 2) {
            // Each ear is one joint rolled 14 degrees outward and pitched -8 degrees, with all
            // layers as children.
            class_5610 ear = root.method_32117(id("ear"), class_5606.method_32108(),
                    class_5603.method_32091(side * 2.6F, -8.4F, -0.6F, -8 * DEG, 0, side * 14 * DEG));
            float[] widths = {3.4F, 2.6F, 1.8F, 1.0F};
            for (int i = 0; i < widths.length; i++) {
                float w = widths[i];
                // Layer i spans y -0.9 * (i + 1) to -0.9 * i, so the layers touch and narrow from
                // 3.4 to 1.0 in a stepped point.
                ear.method_32117(id("layer"), box(UV_ORIGIN, -w / 2, -0.9F, -0.6F, w, 0.9F, 1.3F),
                        pose(0, -0.9F * i, 0, 0, 0, 0));
            }
            float[] inner = {2.0F, 1.3F, 0.6F};
            for (int i = 0; i < inner.length; i++) {
                float w = inner[i];
                // The inner layers sit 0.2 lower and start at z -0.85, 0.25 in front of the outer
                // layers' -0.6 face, so they stay visible.
                ear.method_32117(id("inner"), box(UV_X64, -w / 2, -0.9F, -0.85F, w, 0.9F, 0.4F),
                        pose(0, -0.9F * i - 0.2F, 0, 0, 0, 0));
            }
        }
    }
}
