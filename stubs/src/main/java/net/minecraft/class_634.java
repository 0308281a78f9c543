// Stand-in for Minecraft's ClientPacketListener (class_634): the connection's tab list, and a ping
// answered by a pong after a simulated delay of a few ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private static final int PONG_DELAY_TICKS = 2;
    private final Map<UUID, class_640> players = new LinkedHashMap<>();
    private final List<long[]> pending = new ArrayList<>(); // {payload, ticks left}

    public Collection<class_640> method_2880() {
        return Collections.unmodifiableCollection(players.values());
    }

    public Collection<UUID> method_31363() {
        return Collections.unmodifiableSet(players.keySet());
    }

    public class_640 method_2871(UUID id) {
        return players.get(id);
    }

    public class_640 method_2874(String name) {
        for (class_640 info : players.values()) if (info.method_2966().name().equals(name)) return info;
        return null;
    }

    public void method_52787(class_2596<?> packet) {
        if (packet instanceof class_2935 ping) pending.add(new long[]{ping.standin$time(), PONG_DELAY_TICKS});
    }

    /** A pong arrives (the mod's ClientPacketListenerMixin reads it here). */
    public void method_12666(class_2923 packet) {
    }

    public void standin$addPlayer(class_640 info) {
        players.put(info.method_2966().id(), info);
    }

    public void standin$removePlayer(UUID id) {
        players.remove(id);
    }

    /** One client tick: delivers the pongs whose delay has run out. */
    public void standin$tick() {
        List<long[]> due = new ArrayList<>();
        pending.removeIf(p -> --p[1] <= 0 && due.add(p));
        for (long[] p : due) method_12666(new class_2923(p[0]));
    }
}
