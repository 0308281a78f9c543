/*
 * Defines a fixed set of client-side emotes, each a constant with a lookup id, a display title, a
 * duration and its own pose(Pose, t) body that writes joint rotations for time t into a Pose. A
 * Pose starts with all 18 slots at NaN, and each constant writes only the parts it animates
 * through the six part setters. byId maps an id string back to its constant, and the same id
 * strings key the cue table and the custom sound paths in EmoteSounds.
 */
package gg.cyvonix.mod.emote;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

/**
 * Each emote is a timed pose over the player's joints (arms/head, plus a few
 * whole-body ones), played for a fixed duration.
 *
 * A pose sets any subset of joints; joints it does not set stay NaN.
 */
@Environment(EnvType.CLIENT)
public enum Emote {
    WAVE("wave", "Wave", 2.6f) {
        @Override void pose(Pose p, float t) {
            // Only the right arm's Z value moves: the helper result for t * 9f is scaled by 0.35
            // around -0.45, while the head takes a slower t * 2f term on its Y value.
            p.rightArm(-2.75f, 0f, -0.45f + 0.35f * class_3532.method_15374(t * 9f));
            p.head(-0.1f, 0.15f * class_3532.method_15374(t * 2f), 0f);
        }
    },
    CLAP("clap", "Clap", 2.6f) {
        @Override void pose(Pose p, float t) {
            // c is shared by both arms with opposite signs on Y, so the two arms move as mirror
            // images around a 0.35 offset.
            float c = 0.35f + 0.28f * class_3532.method_15374(t * 14f);
            p.rightArm(-1.35f, -c, 0f);
            p.leftArm(-1.35f, c, 0f);
        }
    },
    CHEER("cheer", "Cheer", 2.6f) {
        @Override void pose(Pose p, float t) {
            // b is added to the right arm's X and subtracted from the left's, so the arms move by
            // the same amount in opposite directions.
            float b = 0.15f * class_3532.method_15374(t * 10f);
            p.rightArm(-2.9f + b, 0f, -0.35f);
            p.leftArm(-2.9f - b, 0f, 0.35f);
            p.head(-0.35f, 0f, 0f);
        }
    },
    SALUTE("salute", "Salute", 2.2f) {
        @Override void pose(Pose p, float t) {
            p.rightArm(-2.05f, 0.35f, -0.62f);
            p.leftArm(0f, 0f, 0.05f);
            p.head(-0.05f, 0f, 0f);
            // Body is written as explicit zeros, so it is no longer NaN and counts as set for this
            // pose even though it never moves.
            p.body(0f, 0f, 0f);
        }
    },
    POINT("point", "Point", 2.2f) {
        @Override void pose(Pose p, float t) {
            p.rightArm(-1.55f + 0.05f * class_3532.method_15374(t * 6f), -0.1f, 0f);
        }
    },
    DAB("dab", "Dab", 1.8f) {
        @Override void pose(Pose p, float t) {
            p.head(0.55f, -0.45f, 0f);
            p.rightArm(-2.3f, 0.2f, -0.9f);
            p.leftArm(-1.9f, 0.9f, 0.4f);
        }
    },
    BOW("bow", "Bow", 2.4f) {
        @Override void pose(Pose p, float t) {
            // The argument grows from 0 at t = 0 to π at t = 1.2 and is clamped at π after that,
            // so every joint here is k times a fixed target and holds still for the rest of the
            // 2.4 duration.
            float k = class_3532.method_15374(Math.min(1f, t / 1.2f) * (float) Math.PI);
            p.head(0.9f * k, 0f, 0f);
            p.rightArm(-0.9f * k, 0.6f * k, 0f);
            p.leftArm(0.25f * k, 0f, -0.1f * k);
        }
    },
    DANCE("dance", "Dance", 6.0f) {
        @Override void pose(Pose p, float t) {
            float s = class_3532.method_15374(t * 8f);
            p.rightArm(-1.4f + 1.1f * s, 0f, -0.4f);
            p.leftArm(-1.4f - 1.1f * s, 0f, 0.4f);
            p.rightLeg(0.45f * s, 0f, 0f);
            p.leftLeg(-0.45f * s, 0f, 0f);
            p.body(0f, 0.3f * class_3532.method_15374(t * 4f), 0f);
            p.head(0.1f * class_3532.method_15374(t * 16f), 0.3f * class_3532.method_15374(t * 4f), 0f);
        }
    },
    FACEPALM("facepalm", "Facepalm", 2.4f) {
        @Override void pose(Pose p, float t) {
            p.head(0.55f, 0.18f * class_3532.method_15374(t * 3f), 0f);
            p.rightArm(-2.45f, -0.55f, 0.05f);
            p.leftArm(0.15f, 0f, 0.1f);
            p.body(0.12f, 0f, 0f);
        }
    },
    SHRUG("shrug", "Shrug", 2.0f) {
        @Override void pose(Pose p, float t) {
            // Same clamped ramp as BOW but reaching only π/2, at t = 1.0, then held for the rest
            // of the 2.0 duration; all three joints scale with the one k.
            float k = class_3532.method_15374(Math.min(1f, t / 1.0f) * (float) Math.PI * 0.5f);
            p.rightArm(-0.45f * k, 0f, -0.9f * k);
            p.leftArm(-0.45f * k, 0f, 0.9f * k);
            p.head(0f, 0f, 0.18f * k);
        }
    },
    FLEX("flex", "Flex", 2.4f) {
        @Override void pose(Pose p, float t) {
            float pulse = 0.08f * class_3532.method_15374(t * 10f);
            p.rightArm(-0.2f, 0f, -1.55f - pulse);
            p.leftArm(-0.2f, 0f, 1.55f + pulse);
            p.head(-0.15f, 0f, 0f);
        }
    },
    ZOMBIE("zombie", "Zombie", 4.0f) {
        @Override void pose(Pose p, float t) {
            p.rightArm(-1.55f + 0.06f * class_3532.method_15374(t * 3f), 0f, 0f);
            p.leftArm(-1.55f - 0.06f * class_3532.method_15374(t * 3f), 0f, 0f);
            p.head(0.1f, 0.2f * class_3532.method_15374(t * 1.5f), 0.1f * class_3532.method_15374(t * 2f));
        }
    },
    THINK("think", "Think", 2.6f) {
        @Override void pose(Pose p, float t) {
            p.rightArm(-1.55f, -0.62f, 0f);
            p.leftArm(-0.85f, 0.75f, 0f);
            p.head(-0.18f, 0.12f * class_3532.method_15374(t * 1.5f), -0.16f);
        }
    },
    HYPE("hype", "Hype", 2.6f) {
        @Override void pose(Pose p, float t) {
            float s = class_3532.method_15374(t * 12f);
            p.rightArm(-2.6f + 0.45f * s, 0f, -0.25f);
            p.leftArm(-2.6f - 0.45f * s, 0f, 0.25f);
            p.head(-0.25f + 0.08f * s, 0f, 0f);
        }
    },
    TPOSE("tpose", "T-Pose", 3.0f) {
        @Override void pose(Pose p, float t) {
            // 1.5708 is π/2 rounded; the arms take opposite signs on Z, and all six parts are
            // written, zeros included, so no slot of this pose is left NaN.
            p.rightArm(0f, 0f, 1.5708f);
            p.leftArm(0f, 0f, -1.5708f);
            p.rightLeg(0f, 0f, 0f);
            p.leftLeg(0f, 0f, 0f);
            p.head(0f, 0f, 0f);
            p.body(0f, 0f, 0f);
        }
    },
    LOSER("loser", "L (Loser)", 2.6f) {
        @Override void pose(Pose p, float t) {
            p.rightArm(-2.55f, 0.75f, 0.15f);
            p.head(-0.25f, 0.25f * class_3532.method_15374(t * 5f), 0f);
            p.leftArm(-0.2f, 0f, 0.35f + 0.1f * class_3532.method_15374(t * 6f));
        }
    },
    LAUGH("laugh", "Laugh At You", 3.0f) {
        @Override void pose(Pose p, float t) {
            float shake = class_3532.method_15374(t * 22f);
            p.rightArm(-1.5f, -0.1f, 0f);
            p.leftArm(-0.55f, 0.6f, 0.05f);
            p.head(-0.45f + 0.12f * shake, 0f, 0.05f * shake);
            p.body(0.08f * shake, 0f, 0f);
        }
    },
    CRY("cry", "Cry", 3.0f) {
        @Override void pose(Pose p, float t) {
            float sob = class_3532.method_15374(t * 9f);
            p.head(0.45f + 0.06f * sob, 0f, 0f);
            p.rightArm(-1.95f + 0.07f * sob, -0.55f, 0.1f);
            p.leftArm(-1.95f - 0.07f * sob, 0.55f, -0.1f);
            p.body(0.12f, 0f, 0f);
        }
    },
    RAGE("rage", "Rage Quit", 2.6f) {
        @Override void pose(Pose p, float t) {
            float s = class_3532.method_15374(t * 30f);
            p.rightArm(-2.9f + 0.35f * s, 0f, -0.3f);
            p.leftArm(-2.9f - 0.35f * s, 0f, 0.3f);
            p.head(-0.2f, 0.35f * s, 0f);
            p.body(0f, 0.1f * s, 0f);
        }
    },
    COMEATME("comeatme", "Come At Me", 3.0f) {
        @Override void pose(Pose p, float t) {
            float b = 0.35f * class_3532.method_15374(t * 10f);
            p.rightArm(-1.2f + b, 0.35f, 0f);
            p.leftArm(-1.2f + b, -0.35f, 0f);
            p.head(-0.15f, 0f, 0.1f);
            p.body(-0.08f, 0f, 0f);
        }
    },
    FLOSS("floss", "Floss", 5.0f) {
        @Override void pose(Pose p, float t) {
            float s = class_3532.method_15374(t * 10f);
            p.rightArm(-0.45f * s, 0f, 0.7f * s);
            p.leftArm(0.45f * s, 0f, 0.7f * s);
            p.body(0f, -0.22f * s, 0f);
            p.rightLeg(0f, 0f, -0.16f * s);
            p.leftLeg(0f, 0f, -0.16f * s);
            p.head(0f, 0.15f * s, 0f);
        }
    },
    GRIDDY("griddy", "Griddy", 5.0f) {
        @Override void pose(Pose p, float t) {
            // bounce is the absolute value of step, so it stays non-negative while step changes
            // sign.
            float beat = t * 7.2f;
            float step = class_3532.method_15374(beat);
            float bounce = Math.abs(class_3532.method_15374(beat));
            // phase is the position within a repeating 2.2 cycle, in [0, 1) for non-negative t;
            // for example t = 3.5 gives 1.3 / 2.2 ≈ 0.59.
            float phase = (t % 2.2f) / 2.2f;
            float bino;
            // bino is 0 up to phase 0.45, rises to 1 over 0.45 to 0.58, stays 1 until 0.85, then
            // falls back to 0 by the end of the cycle; t = 3.5 lands in the held band with bino 1.
            if (phase < 0.45f) bino = 0f;
            else if (phase < 0.58f) {
                // u maps the 0.13-wide band onto 0..1, and u*u*(3-2u) eases it: 0 at u = 0, 0.5 at
                // u = 0.5, 1 at u = 1; t = 1.1 gives phase 0.5, u ≈ 0.385 and bino ≈ 0.33.
                float u = (phase - 0.45f) / 0.13f;
                bino = u * u * (3f - 2f * u);
            } else if (phase < 0.85f) bino = 1f;
            else {
                // u runs from 1 down toward 0 across the last 0.15 of the cycle, so the same
                // easing curve takes bino from 1 back to 0.
                float u = 1f - (phase - 0.85f) / 0.15f;
                bino = u * u * (3f - 2f * u);
            }
            float swingX = -0.15f + 0.85f * class_3532.method_15374(beat * 2f);
            float swingZR = 0.24f + 0.08f * bounce;
            float swingZL = -0.24f - 0.08f * bounce;
            float binoX = -2.08f + 0.1f * bounce;
            float binoYR = -0.52f;
            float binoYL = 0.52f;
            float binoZR = 0.42f + 0.06f * step;
            float binoZL = -0.42f + 0.06f * step;
            // Each arm value passes bino with a swing-phase target and a bino-phase target to the
            // same helper; the two X calls take identical arguments, so both arms get the same X
            // while Y and Z mirror by sign.
            float rArmX = class_3532.method_16439(bino, swingX, binoX);
            float lArmX = class_3532.method_16439(bino, swingX, binoX);
            float rArmY = class_3532.method_16439(bino, -0.12f, binoYR);
            float lArmY = class_3532.method_16439(bino, 0.12f, binoYL);
            float rArmZ = class_3532.method_16439(bino, swingZR, binoZR);
            float lArmZ = class_3532.method_16439(bino, swingZL, binoZL);
            p.rightArm(rArmX, rArmY, rArmZ);
            p.leftArm(lArmX, lArmY, lArmZ);
            // rKick keeps only the positive part of step and lKick only the negative part, so at
            // most one is nonzero; for step = 0.5 the right leg's X is -0.41 and the left leg's is
            // 0.18.
            float rKick = Math.max(0f, step);
            float lKick = Math.max(0f, -step);
            p.rightLeg(-0.82f * rKick + 0.36f * lKick, 0f, 0.06f * step);
            p.leftLeg(-0.82f * lKick + 0.36f * rKick, 0f, 0.06f * step);
            p.body(0.18f + 0.08f * bounce, 0.16f * step, 0.05f * step);
            p.head(0.06f + 0.14f * bounce, 0.14f * step, -0.09f * step);
        }
    },
    SLEEP("sleep", "Sleep", 4.0f) {
        @Override void pose(Pose p, float t) {
            float breathe = 0.04f * class_3532.method_15374(t * 2f);
            p.head(0.5f + breathe, 0f, 0.35f);
            p.rightArm(0.05f, 0f, 0.05f + breathe);
            p.leftArm(0.05f, 0f, -0.05f - breathe);
        }
    },
    CHICKEN("chicken", "Chicken", 4.0f) {
        @Override void pose(Pose p, float t) {
            float f = class_3532.method_15374(t * 16f);
            p.rightArm(0.2f, 0f, 0.6f + 0.35f * f);
            p.leftArm(0.2f, 0f, -0.6f - 0.35f * f);
            // The Math.max with 0 means the second helper term can only raise the head's X above
            // 0.25, never lower it.
            p.head(0.25f + 0.35f * Math.max(0f, class_3532.method_15374(t * 8f)), 0f, 0f);
            p.rightLeg(0.25f * f, 0f, 0f);
            p.leftLeg(-0.25f * f, 0f, 0f);
        }
    },
    HEADBANG("headbang", "Headbang", 4.0f) {
        @Override void pose(Pose p, float t) {
            float s = class_3532.method_15374(t * 14f);
            p.head(0.35f + 0.45f * s, 0f, 0f);
            p.rightArm(-2.85f, 0f, -0.25f);
            p.leftArm(-0.6f + 0.2f * s, 0f, 0.2f);
        }
    },
    YAWN("yawn", "Too Easy", 3.0f) {
        @Override void pose(Pose p, float t) {
            // Clamped ramp reaching π at t = 1.5 and held for the rest of the 3.0 duration; each
            // nonzero value is k times a fixed target.
            float k = class_3532.method_15374(Math.min(1f, t / 1.5f) * (float) Math.PI);
            p.rightArm(-1.9f * k, 0.6f * k, 0f);
            p.leftArm(-2.6f * k, 0f, 0.4f * k);
            p.head(-0.45f * k, 0f, 0f);
        }
    },
    SHOO("shoo", "Shoo", 2.6f) {
        @Override void pose(Pose p, float t) {
            // push is never negative, so both arm X values never drop below -1.55.
            float push = 0.3f * Math.max(0f, class_3532.method_15374(t * 12f));
            p.rightArm(-1.55f + push, -0.15f, 0f);
            p.leftArm(-1.55f + push, 0.15f, 0f);
            p.head(-0.1f, 0.15f, 0f);
        }
    },
    DISCO("disco", "Disco", 5.0f) {
        @Override void pose(Pose p, float t) {
            float s = class_3532.method_15374(t * 7f);
            // The right arm's X snaps between two fixed values on the sign of s: -2.7 while s is
            // positive, 0.3 otherwise, zero included.
            p.rightArm(s > 0 ? -2.7f : 0.3f, 0f, -0.35f);
            p.leftArm(0.1f, 0f, 0.2f);
            p.body(0f, 0.2f * s, 0.06f * s);
            p.rightLeg(0f, 0f, 0.15f * s);
            p.head(0f, 0.25f * s, 0f);
        }
    },
    SNEAKY("sneaky", "Sneaky", 4.0f) {
        @Override void pose(Pose p, float t) {
            float step = class_3532.method_15374(t * 6f);
            p.body(0.35f, 0f, 0f);
            p.head(-0.2f, 0.4f * class_3532.method_15374(t * 2f), 0f);
            p.rightArm(-1.1f, 0.2f, 0f);
            p.leftArm(-1.1f, -0.2f, 0f);
            p.rightLeg(0.35f * step, 0f, 0f);
            p.leftLeg(-0.35f * step, 0f, 0f);
        }
    };

    /**
     * id is the key for byId, for the EmoteSounds cue table and for custom sound paths; title is
     * the display string and may differ from id, as in TPOSE or LOSER.
     */
    public final String id;
    public final String title;
    public final float duration;

    Emote(String id, String title, float duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
    }

    /** t = seconds since the emote started. Set only the joints this emote animates. */
    abstract void pose(Pose p, float t);

    /**
     * Linear scan over values(); null and any unmatched id both return null, so callers must
     * handle a null result.
     */
    public static Emote byId(String id) {
        if (id == null) return null;
        for (Emote e : values()) if (e.id.equals(id)) return e;
        return null;
    }

    /**
     * Buffer of three rotation values for each of six parts, filled by the pose bodies through the
     * named setters.
     */
    @Environment(EnvType.CLIENT)
    static final class Pose {
        final float[] v = new float[18];           // head/body/rArm/lArm/rLeg/lLeg xyz
        /**
         * Every slot starts as NaN, so a part a pose never writes can be told apart from one
         * written as zero.
         */
        Pose() { Arrays.fill(v, Float.NaN); }
        /**
         * part selects a block of three slots starting at part * 3; rightArm is part 2 and writes
         * slots 6 to 8, and leftLeg, part 5, writes 15 to 17, the last of the 18.
         */
        private void set(int part, float x, float y, float z) {
            v[part * 3] = x; v[part * 3 + 1] = y; v[part * 3 + 2] = z;
        }
        void head(float x, float y, float z) { set(0, x, y, z); }
        void body(float x, float y, float z) { set(1, x, y, z); }
        void rightArm(float x, float y, float z) { set(2, x, y, z); }
        void leftArm(float x, float y, float z) { set(3, x, y, z); }
        void rightLeg(float x, float y, float z) { set(4, x, y, z); }
        void leftLeg(float x, float y, float z) { set(5, x, y, z); }
    }
}
