package gg.cyvonix.mod.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2923;
import net.minecraft.class_2935;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_642;

/**
 * Measures round-trip latency by sending ping requests while the Ping HUD is
 * enabled and timing their pong responses; the sample is cached briefly so it
 * stays stable between requests.
 *
 * <p>Nothing is sent on an integrated server. A new connection resets the tracker;
 * {@link #currentPing} prefers a fresh measurement, then the tab-list latency, then
 * the server list latency, then any older measurement.
 */
@Environment(EnvType.CLIENT)
public final class PingTracker {
    /**
     * At most one request per interval per connection.
     */
    private static final long PING_INTERVAL_MS = 2000L;
    /** Hide a cached sample this old. */
    private static final long SAMPLE_FRESH_MS = 10_000L;

    /** Last measured RTT in ms, or -1. Written on the netty thread, read on the render thread. */
    private static volatile int measuredMs = -1;
    /** Time in ms of the last accepted echo, backing {@link #SAMPLE_FRESH_MS}. */
    private static volatile long lastPongAt = 0L;

    private static long lastSentAt = 0L;
    private static volatile long pendingPayload = -1L;
    /**
     * Compared by identity to spot a new connection.
     */
    private static class_634 lastConnection;

    private PingTracker() {}

    public static void tick(class_310 mc) {
        class_634 conn = mc.method_1562();
        // Any missing connection, missing player or integrated server clears all state, so no old
        // sample survives.
        if (conn == null || mc.field_1724 == null || mc.method_1496()) {
            reset();
            return;
        }
        if (conn != lastConnection) {
            reset();
            lastConnection = conn;
        }
        HudElement pingEl = HudManager.byId("ping");
        if (pingEl == null || !pingEl.enabled) {
            return;
        }
        long now = class_156.method_658();
        // A lastSentAt of 0 means nothing was sent yet, so the first request goes out at once.
        if (lastSentAt != 0L && now - lastSentAt < PING_INTERVAL_MS) {
            return;
        }
        lastSentAt = now;
        // The payload is the send time, so onPong derives RTT as now minus payload.
        pendingPayload = now;
        try {
            conn.method_52787(new class_2935(now));
        } catch (Exception ignored) {
            // Sending failed; currentPing() falls back to the other sources.
        }
    }

    /** Called from {@code ClientPacketListenerMixin} for every pong response. */
    public static void onPong(class_2923 packet) {
        long now = class_156.method_658();
        long sent = packet.comp_2201();
        long rtt = now - sent;
        // Our own echo is accepted up to 60 s, any other sane echo up to 10 s.
        // Either way the most recent echo wins — the HUD shows current latency,
        // not a history.
        boolean matchesPending = pendingPayload >= 0 && sent == pendingPayload;
        // A negative RTT is always rejected. Echoes that match none of our requests still count if
        // they are under 10 s.
        if ((matchesPending && rtt >= 0 && rtt <= 60_000) || (rtt >= 0 && rtt <= 10_000)) {
            measuredMs = (int) rtt;
            lastPongAt = now;
            if (matchesPending) pendingPayload = -1;
        }
    }

    /** Measured RTT for the local player, or -1 when still unknown. */
    public static int currentPing(class_310 mc) {
        if (mc.field_1724 == null || mc.method_1562() == null) return -1;
        // Integrated server reports 0 without measuring.
        if (mc.method_1496()) return 0;
        // A fresh live measurement wins over the tab list.
        long now = class_156.method_658();
        if (measuredMs >= 0 && now - lastPongAt < SAMPLE_FRESH_MS) return measuredMs;
        class_634 conn = mc.method_1562();
        class_640 info = conn.method_2871(mc.field_1724.method_5667());
        // Falls back to a name lookup when the UUID has no entry.
        if (info == null) info = conn.method_2874(mc.field_1724.method_5477().getString());
        // A tab-list latency of 0 counts as unknown here. It is used only after every other source
        // fails.
        if (info != null && info.method_2959() > 0) return info.method_2959();
        class_642 server = mc.method_1558();
        if (server != null && server.field_3758 > 0) return (int) server.field_3758;
        // Stale measurement, still better than nothing.
        if (measuredMs >= 0) return measuredMs;
        if (info != null && info.method_2959() == 0) return 0;
        return -1;
    }

    private static void reset() {
        lastConnection = null;
        measuredMs = -1;
        lastPongAt = 0L;
        lastSentAt = 0L;
        pendingPayload = -1L;
    }
}
