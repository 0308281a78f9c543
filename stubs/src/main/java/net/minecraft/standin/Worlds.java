// Host-internal stand-in for the integrated server and the multiplayer connection: makes and leaves worlds,
// simulates each tick, and carries out the tp / effect / give commands.
package net.minecraft.standin;

import com.mojang.authlib.GameProfile;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_746;

public final class Worlds {
    /** The latency every multiplayer tab-list entry and the server list report. */
    private static final int SERVER_LATENCY = 42;

    private Worlds() {
    }

    public static void singleplayer(class_310 mc) {
        enter(mc, true, null, List.of());
    }

    public static void join(class_310 mc, String server, List<Map.Entry<String, UUID>> others) {
        enter(mc, false, server, others);
    }

    private static void enter(class_310 mc, boolean integrated, String server, List<Map.Entry<String, UUID>> others) {
        class_638 level = new class_638();
        class_634 conn = new class_634();
        // Both latencies are fixed here, whereas the game's tab list reports a ping measured from
        // each connection's keep-alive round trips.
        int latency = integrated ? 0 : SERVER_LATENCY;
        GameProfile profile = mc.method_53462();
        class_746 player = new class_746(level, profile);
        // Every player starts at a fixed spot instead of at a world spawn point as in the game.
        player.standin$place(0, 64, 0, 0, 0);
        level.standin$addPlayer(player);
        conn.standin$addPlayer(new class_640(profile, latency));
        int i = 0;
        for (Map.Entry<String, UUID> other : others) {
            GameProfile p = new GameProfile(other.getValue(), other.getKey());
            RemotePlayer rp = new RemotePlayer(level, p);
            rp.standin$place(2.0 * ++i, 64, 0, 0, 0);
            level.standin$addPlayer(rp);
            conn.standin$addPlayer(new class_640(p, latency));
        }
        mc.field_1687 = level;
        mc.field_1724 = player;
        mc.standin$connection = conn;
        mc.standin$integrated = integrated;
        mc.standin$serverData = null;
        if (!integrated) {
            mc.standin$serverData = new class_642(server, server);
            mc.standin$serverData.field_3758 = SERVER_LATENCY;
        }
        mc.method_1507(null);
    }

    public static void leave(class_310 mc) {
        mc.field_1687 = null;
        mc.field_1724 = null;
        mc.standin$connection = null;
        mc.standin$serverData = null;
        mc.standin$integrated = false;
        mc.method_1507(new class_442());
    }

    public static void tick(class_310 mc) {
        if (mc.field_1687 == null) return;
        class_746 me = mc.field_1724;
        if (me != null) {
            me.standin$sprinting = mc.field_1690.field_1867.method_1434();
            me.standin$crouching = mc.field_1690.field_1832.method_1434();
        }
        for (class_742 p : mc.field_1687.method_18456()) p.standin$tick();
        if (mc.standin$connection != null) mc.standin$connection.standin$tick();
    }

    public static void tp(class_310 mc, double x, double y, double z, float yaw, float pitch) {
        class_746 p = requirePlayer(mc);
        p.standin$x = x;
        p.standin$y = y;
        p.standin$z = z;
        p.standin$yaw = yaw;
        p.standin$pitch = pitch;
    }

    /** Gives the local player an effect shown by NAME (speed → "Speed"); ticks -1 is infinite, 0 removes it. */
    public static void effect(class_310 mc, String name, int amplifier, int ticks) {
        class_1309 p = requirePlayer(mc);
        String shown = displayName(name);
        p.standin$effects.removeIf(e -> e.method_5579().comp_349().method_5560().getString().equals(shown));
        // Any name makes a new effect type titled with its display form, so an unknown effect is
        // accepted, unlike the game's effect command, which rejects an unregistered id.
        if (ticks != 0) p.standin$effects.add(new class_1293(class_6880.standin$of(new class_1291(shown)), ticks, amplifier));
    }

    private static String displayName(String name) {
        String[] words = name.replaceFirst("^minecraft:", "").split("_");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1).toLowerCase(Locale.ROOT));
        }
        return sb.toString();
    }

    /** Puts ITEM (with DAMAGE) in the local player's SLOT; ITEM "air" or "none" empties the slot. */
    public static void give(class_310 mc, String slot, String item, int damage) {
        class_1309 p = requirePlayer(mc);
        class_1304 s = Arrays.stream(class_1304.values()).filter(v -> v.standin$name.equals(slot)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown slot: " + slot));
        if (item.equals("air") || item.equals("none")) {
            p.standin$equipment.remove(s);
            return;
        }
        class_1792 it = class_1802.standin$byId(item);
        if (it == null) throw new IllegalArgumentException("unknown item: " + item);
        class_1799 stack = new class_1799(it);
        stack.standin$setDamage(damage);
        p.standin$equipment.put(s, stack);
    }

    public static List<String> drainEvents(class_310 mc) {
        return mc.field_1687 == null ? List.of() : mc.field_1687.standin$drainEvents();
    }

    private static class_746 requirePlayer(class_310 mc) {
        if (mc.field_1724 == null) throw new IllegalStateException("not in a world");
        return mc.field_1724;
    }
}
