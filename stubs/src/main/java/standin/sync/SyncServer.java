// Stand-in for the CyvoNix cosmetics backend (the sync server the mod reaches through -Dcyvonix.backend): logins,
// loadouts and emotes held in memory, on 127.0.0.1 only. Args: PORT [--no-dev-auth].
// The session check of /v1/auth/finish: the sign-in stand-in accepts every joinServer, so finish accepts a serverId
// this server issued at /v1/auth/start (once), for the profile of that name (the launcher's default offline UUID).
package standin.sync;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class SyncServer {
    private static final Gson GSON = new Gson();
    private static final long EMOTE_WINDOW_MS = 10_000;
    private final boolean devAuth;
    private final Map<String, UUID> tokens = new ConcurrentHashMap<>();
    private final Set<String> issued = ConcurrentHashMap.newKeySet();
    private final Map<UUID, JsonObject> loadouts = new ConcurrentHashMap<>();
    private final Map<UUID, JsonObject> emotes = new ConcurrentHashMap<>();

    private SyncServer(boolean devAuth) {
        this.devAuth = devAuth;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        boolean dev = !(args.length > 1 && args[1].equals("--no-dev-auth"));
        start(port, dev);
        System.out.println("CyvoNix sync stand-in on http://127.0.0.1:" + port + " (devAuth " + dev + ")");
    }

    /** Starts a server with empty state; stop it with {@code stop(0)}. */
    public static HttpServer start(int port, boolean devAuth) throws IOException {
        SyncServer s = new SyncServer(devAuth);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            JsonObject body = body(ex);
            if (route.equals("GET /v1/info")) {
                JsonObject o = new JsonObject();
                o.addProperty("devAuth", devAuth);
                send(ex, 200, o);
            } else if (route.equals("POST /v1/auth/dev")) {
                if (!devAuth) send(ex, 403, error("dev auth is off"));
                else send(ex, 200, login(UUID.fromString(body.get("uuid").getAsString())));
            } else if (route.equals("POST /v1/auth/start")) {
                String id = UUID.randomUUID().toString().replace("-", "");
                issued.add(id);
                JsonObject o = new JsonObject();
                o.addProperty("serverId", id);
                send(ex, 200, o);
            } else if (route.equals("POST /v1/auth/finish")) {
                String name = body.get("name").getAsString();
                if (!issued.remove(body.get("serverId").getAsString())) send(ex, 403, error("session not joined"));
                else send(ex, 200, login(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))));
            } else {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                UUID me = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                if (me == null) {
                    send(ex, 401, error("no valid token"));
                } else if (route.equals("PUT /v1/me/cosmetics")) {
                    JsonObject l = new JsonObject();
                    for (String k : new String[]{"cape", "hat", "wings", "effect"}) l.add(k, body.get(k));
                    loadouts.put(me, l);
                    send(ex, 200, l);
                } else if (route.equals("POST /v1/me/emote")) {
                    JsonObject e = new JsonObject();
                    e.addProperty("uuid", me.toString());
                    e.addProperty("emote", body.get("emote").getAsString());
                    e.addProperty("startedAt", System.currentTimeMillis());
                    emotes.put(me, e);
                    send(ex, 200, e);
                } else if (route.equals("GET /v1/players")) {
                    JsonObject o = new JsonObject();
                    for (UUID id : ids(ex)) if (loadouts.containsKey(id)) o.add(id.toString(), loadouts.get(id));
                    send(ex, 200, o);
                } else if (route.equals("GET /v1/emotes")) {
                    long now = System.currentTimeMillis();
                    JsonObject o = new JsonObject();
                    o.addProperty("now", now);
                    JsonArray active = new JsonArray();
                    for (UUID id : ids(ex)) {
                        JsonObject e = emotes.get(id);
                        if (e != null && now - e.get("startedAt").getAsLong() <= EMOTE_WINDOW_MS) active.add(e);
                    }
                    o.add("active", active);
                    send(ex, 200, o);
                } else {
                    send(ex, 404, error("no such route: " + route));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 400, error(e.toString()));
        } finally {
            ex.close();
        }
    }

    private JsonObject login(UUID id) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, id);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("uuid", id.toString());
        return o;
    }

    private static UUID[] ids(HttpExchange ex) {
        String q = ex.getRequestURI().getQuery();
        String list = q != null && q.startsWith("uuids=") ? q.substring(6) : "";
        return Arrays.stream(list.split(",")).filter(s -> !s.isBlank()).map(UUID::fromString)
                .toArray(UUID[]::new);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        JsonElement el = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                JsonElement.class);
        return el != null && el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
