/*
 * Runs a background sync with a backend whose base URL comes from the "cyvonix.backend" system
 * property. start creates one daemon thread that runs loop 2 seconds after start and then 3
 * seconds after each pass ends. loop authenticates while no token is held, pushes the local
 * loadout right after a new token arrives, then polls remote loadouts and active emotes. Every
 * request goes through call, which sends the bearer token and clears it on a 401 so the next pass
 * authenticates again. pushLoadout and sendEmote queue one-off jobs on the same executor, so they
 * run one at a time with polling.
 */
package gg.cyvonix.mod.cosmetic;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gg.cyvonix.mod.CyvoNixMod;
import gg.cyvonix.mod.emote.Emote;
import gg.cyvonix.mod.emote.Emotes;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_320;

/**
 * Background sync client. All network work runs off the render thread.
 */
@Environment(EnvType.CLIENT)
public final class Sync {

	private static final Gson GSON = new Gson();
	/**
	 * This 5-second limit covers connecting only; call gives each request its own 8-second limit.
	 */
	private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

	/**
	 * Stays null until start succeeds; pushLoadout and sendEmote check it and do nothing while it
	 * is null.
	 */
	private static ScheduledExecutorService exec;
	private static volatile String token;
	private static volatile String status = "Offline: no sync server configured";
	/**
	 * Only loop reads and writes this, and loop runs only on the single sync thread.
	 */
	private static int failures;

	/** Local clock minus server clock, learned from /v1/emotes. */
	private static volatile long serverClockOffset;

	private Sync() {}

	/** Resolved backend base URL, or empty when sync is not configured/allowed. */
	public static String base() {
		String url = System.getProperty("cyvonix.backend", "").trim();
		while (url.endsWith("/")) url = url.substring(0, url.length() - 1);
		// HTTPS anywhere; plain HTTP only to localhost or one fixed server address.
		if (url.startsWith("https://")
				|| url.startsWith("http://localhost") || url.startsWith("http://127.0.0.1")
				|| url.equals("http://203.0.113.1:8000")) {
			return url;
		}
		return "";
	}

	public static String status() {
		return status;
	}

	public static void start() {
		if (base().isEmpty() || exec != null) return;
		exec = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "CyvoNix-Sync");
			t.setDaemon(true);
			return t;
		});
		status = "Connecting to " + base();
		// With a fixed delay the next pass starts 3 seconds after the previous one finishes, so
		// slow requests never overlap.
		exec.scheduleWithFixedDelay(Sync::loop, 2, 3, TimeUnit.SECONDS);
	}

	private static void loop() {
		try {
			if (token == null) {
				authenticate();
				// After each new token the server gets the current local loadout before the first
				// poll.
				if (token != null) pushNow();
			}
			if (token != null) {
				poll();
				// A full pass with a token restores the status after an earlier failed one.
				status = "Synced with CyvoNix servers";
			}
			// Reset after any pass that does not throw, including a pass that still holds no
			// token.
			failures = 0;
		} catch (Exception e) {
			failures++;
			// Logs the first failure in a row and then every 20th one (1, 20, 40, ...), so a long
			// outage does not flood the log.
			if (failures == 1 || failures % 20 == 0)
				CyvoNixMod.LOG.warn("CyvoNix sync: {}", e.toString());
			status = "Sync unavailable (" + e.getClass().getSimpleName() + ")";
		}
	}

	private static JsonObject call(String method, String path, Object body) throws Exception {
		HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(base() + path))
				.timeout(Duration.ofSeconds(8))
				.header("User-Agent", "CyvoNix-Mod/0.1.0");
		if (token != null) req.header("Authorization", "Bearer " + token);
		if (body != null) {
			req.header("Content-Type", "application/json")
					.method(method, HttpRequest.BodyPublishers.ofString(GSON.toJson(body)));
		} else {
			req.method(method, HttpRequest.BodyPublishers.noBody());
		}
		HttpResponse<String> res = HTTP.send(req.build(), HttpResponse.BodyHandlers.ofString());
		// Clearing the token before the exception below makes the next loop pass authenticate
		// again.
		if (res.statusCode() == 401) token = null;
		if (res.statusCode() / 100 != 2) throw new IllegalStateException("HTTP " + res.statusCode() + " " + path);
		JsonElement el = GSON.fromJson(res.body(), JsonElement.class);
		// A body that is not a JSON object gives an empty object, so a later get of a required
		// field returns null and the caller throws into loop.
		return el != null && el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
	}

	private static void authenticate() throws Exception {
		class_310 mc = class_310.method_1551();
		class_320 user = mc.method_1548();
		JsonObject info = call("GET", "/v1/info", null);
		boolean devAuth = info.has("devAuth") && info.get("devAuth").getAsBoolean();
		String access = user.method_1674();
		// A null access string, or one shorter than 20 characters, counts as an offline profile.
		boolean offlineProfile = access == null || access.length() < 20;
		if (offlineProfile && !devAuth) {
			// Logged-out session: local-only, hidden from other players.
			status = "Offline profile: your cosmetics are visible to you only";
			// The token stays null, so every loop pass calls authenticate again. loop sets no
			// status without a token, so this message stays.
			return;
		}
		JsonObject res;
		if (offlineProfile) {
			// Offline session, but the backend allows dev auth.
			res = call("POST", "/v1/auth/dev",
					Map.of("uuid", user.method_44717().toString(), "name", user.method_1676()));
		} else {
			JsonObject start = call("POST", "/v1/auth/start", null);
			// The serverId from start is passed to joinServer and then sent to finish, which links
			// the three steps.
			String serverId = start.get("serverId").getAsString();
			mc.method_73361().comp_837().joinServer(user.method_44717(), access, serverId);
			res = call("POST", "/v1/auth/finish", Map.of("name", user.method_1676(), "serverId", serverId));
		}
		token = res.get("token").getAsString();
		status = "Synced with CyvoNix servers";
	}

	private static void pushNow() throws Exception {
		Loadout l = Cosmetics.local();
		JsonObject body = new JsonObject();
		body.addProperty("cape", l.cape);
		body.addProperty("hat", l.hat);
		body.addProperty("wings", l.wings);
		body.addProperty("effect", l.effect);
		call("PUT", "/v1/me/cosmetics", body);
	}

	/** Fire-and-forget push of the current local loadout. */
	public static void pushLoadout() {
		// The push is dropped when sync has not started or has no token.
		if (exec == null || token == null) return;
		exec.execute(() -> {
			try { pushNow(); } catch (Exception e) { CyvoNixMod.LOG.debug("push failed", e); }
		});
	}

	/** Fire-and-forget broadcast of a self-emote. */
	public static void sendEmote(Emote emote) {
		if (exec == null || token == null) return;
		exec.execute(() -> {
			try { call("POST", "/v1/me/emote", Map.of("emote", emote.id)); }
			catch (Exception e) { CyvoNixMod.LOG.debug("emote send failed", e); }
		});
	}

	private static void poll() throws Exception {
		class_310 mc = class_310.method_1551();
		// Returns early if either value is null; nothing is queried and no status changes here.
		if (mc.method_1562() == null || mc.field_1724 == null) return;
		List<String> ids = new ArrayList<>();
		for (UUID id : mc.method_1562().method_31363()) {
			if (id.equals(mc.field_1724.method_5667())) continue;
			// At most 100 ids are sent, and the local player's own id is skipped.
			if (ids.size() >= 100) break;
			ids.add(id.toString());
		}
		if (ids.isEmpty()) return;
		// The ids are joined with commas and encoded as one query value, which both requests below
		// reuse.
		String query = URLEncoder.encode(String.join(",", ids), StandardCharsets.UTF_8);
		JsonObject res = call("GET", "/v1/players?uuids=" + query, null);
		for (String id : ids) {
			JsonElement v = res.get(id);
			// Ids that are missing from the response, or that map to a non-object, are passed to
			// setRemote as null.
			Cosmetics.setRemote(UUID.fromString(id),
					v != null && v.isJsonObject() ? GSON.fromJson(v, Loadout.class) : null);
		}
		// Active remote emotes; server start times are shifted onto the local clock.
		JsonObject emotes = call("GET", "/v1/emotes?uuids=" + query, null);
		long serverNow = emotes.has("now") ? emotes.get("now").getAsLong() : System.currentTimeMillis();
		// Suppose the local clock reads 10000 and the server's "now" is 9000. The offset is then
		// 1000, so a startedAt of 8500 becomes 9500 on the local clock. If "now" is missing, the
		// offset is close to zero.
		serverClockOffset = System.currentTimeMillis() - serverNow;
		if (emotes.has("active") && emotes.get("active").isJsonArray()) {
			for (JsonElement el : emotes.getAsJsonArray("active")) {
				JsonObject o = el.getAsJsonObject();
				Emote em = Emote.byId(o.get("emote").getAsString());
				// Emote ids that byId does not know are skipped.
				if (em != null) {
					Emotes.playRemote(UUID.fromString(o.get("uuid").getAsString()), em,
							o.get("startedAt").getAsLong() + serverClockOffset);
				}
			}
		}
	}
}
