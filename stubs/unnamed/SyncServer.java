/**
 * Stand-in for the sync server the app talks to (https://api.planner.example/v1/sync/push and
 * /pull, https://sync.example/v1/auth/refresh): a small working server on loopback, built on the
 * JDK's com.sun.net.httpserver. It keeps every pushed list and task row (last write wins on
 * updated_at_ms) and hands them back to pulls, ordered by the time the server received them and
 * paged with a (cursor_ms, cursor_id) cursor. Push and pull need a valid bearer access token;
 * auth/refresh trades a refresh token for a new access/refresh pair. Sign-in is not part of this
 * code: the server starts with one access and one refresh token, which go into the app's sync_meta
 * by hand.
 *
 * Start: java -cp target/classes:&lt;android-all jar&gt; unnamed.SyncServer [port] [access] [refresh]
 * (org.json comes from android-all); then run the app with -Dtickday.sync.server=http://127.0.0.1:port
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncServer {
    public final HttpServer server;
    /** Largest page a pull returns, whatever limit the client asks for. */
    public final int maxPage;
    public final Set<String> accessTokens = new HashSet<>();
    public final Set<String> refreshTokens = new HashSet<>();
    /** "lists/&lt;id&gt;" or "tasks/&lt;id&gt;" → the stored row. */
    public final Map<String, JSONObject> rows = new HashMap<>();
    /** The change feed: [received ms, key] → key, in pull order. */
    public final TreeMap<String, String> feed = new TreeMap<>();
    public final Map<String, String> feedKeyOf = new HashMap<>();
    public long lastStampMs;

    public SyncServer(int port, String accessToken, String refreshToken, int maxPage) throws IOException {
        this.maxPage = maxPage;
        accessTokens.add(accessToken);
        refreshTokens.add(refreshToken);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/sync/push", this::handle);
        server.createContext("/v1/sync/pull", this::handle);
        server.createContext("/v1/auth/refresh", this::handle);
        server.start();
    }

    /** The base URL for the app's tickday.sync.server property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JSONObject row(String table, String id) {
        return rows.get(table + "/" + id);
    }

    void handle(HttpExchange ex) throws IOException {
        int code;
        JSONObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            synchronized (this) {
                if (path.equals("/v1/auth/refresh") && method.equals("POST")) {
                    JSONObject req = new JSONObject(readBody(ex.getRequestBody()));
                    String refresh = req.optString("refresh_token", "");
                    if (refreshTokens.remove(refresh)) {
                        String access = "acc-" + UUID.randomUUID();
                        String next = "ref-" + UUID.randomUUID();
                        accessTokens.clear();
                        accessTokens.add(access);
                        refreshTokens.add(next);
                        code = 200;
                        reply = new JSONObject().put("access_token", access).put("refresh_token", next);
                    } else {
                        code = 401;
                        reply = new JSONObject().put("error", "invalid_refresh_token");
                    }
                } else if (!authorized(ex)) {
                    code = 401;
                    reply = new JSONObject().put("error", "invalid_token");
                } else if (path.equals("/v1/sync/push") && method.equals("POST")) {
                    JSONObject req = new JSONObject(readBody(ex.getRequestBody()));
                    int accepted = store("lists", req.optJSONArray("lists")) + store("tasks", req.optJSONArray("tasks"));
                    code = 200;
                    reply = new JSONObject().put("accepted", accepted).put("server_time_ms", System.currentTimeMillis());
                } else if (path.equals("/v1/sync/pull") && method.equals("GET")) {
                    code = 200;
                    reply = pull(query(ex.getRequestURI().getRawQuery()));
                } else {
                    code = 404;
                    reply = new JSONObject().put("error", "not_found");
                }
            }
        } catch (JSONException | RuntimeException e) {
            code = 400;
            reply = new JSONObject();
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    boolean authorized(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") && accessTokens.contains(auth.substring(7));
    }

    /** Keeps each row unless the stored one is newer; a kept row moves to the end of the feed. */
    int store(String table, JSONArray items) throws JSONException {
        int accepted = 0;
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String key = table + "/" + item.getString("id");
            JSONObject old = rows.get(key);
            if (old != null && old.optLong("updated_at_ms", 0L) > item.optLong("updated_at_ms", 0L)) {
                continue;
            }
            // Feed times strictly increase, so a cursor never skips a row received in the same ms.
            long stamp = Math.max(System.currentTimeMillis(), lastStampMs + 1);
            lastStampMs = stamp;
            String oldFeedKey = feedKeyOf.remove(key);
            if (oldFeedKey != null) {
                feed.remove(oldFeedKey);
            }
            String feedKey = feedKey(stamp, key);
            feed.put(feedKey, key);
            feedKeyOf.put(key, feedKey);
            rows.put(key, item);
            accepted++;
        }
        return accepted;
    }

    static String feedKey(long ms, String key) {
        return String.format("%019d %s", ms, key);
    }

    /**
     * mode=delta returns rows received after since (ms); any other mode returns them all. A cursor
     * (cursor_ms, cursor_id) continues after the last row of the previous page.
     */
    JSONObject pull(Map<String, String> q) throws JSONException {
        long since = "delta".equals(q.get("mode")) ? parseLong(q.get("since"), 0L) : 0L;
        int limit = (int) Math.max(1L, Math.min(maxPage, parseLong(q.get("limit"), maxPage)));
        String from = feedKey(since + 1, "");
        String cursorId = q.get("cursor_id");
        if (q.get("cursor_ms") != null && cursorId != null) {
            String after = feedKey(parseLong(q.get("cursor_ms"), 0L), cursorId) + "\u0000";
            if (after.compareTo(from) > 0) {
                from = after;
            }
        }
        JSONArray lists = new JSONArray();
        JSONArray tasks = new JSONArray();
        List<String> page = new ArrayList<>();
        Iterator<Map.Entry<String, String>> it = feed.tailMap(from, true).entrySet().iterator();
        while (it.hasNext() && page.size() < limit) {
            Map.Entry<String, String> e = it.next();
            page.add(e.getKey());
            String key = e.getValue();
            (key.startsWith("lists/") ? lists : tasks).put(rows.get(key));
        }
        JSONObject reply = new JSONObject()
                .put("server_time_ms", System.currentTimeMillis())
                .put("lists", lists)
                .put("tasks", tasks)
                .put("has_more", it.hasNext());
        if (!page.isEmpty()) {
            String last = page.get(page.size() - 1);
            reply.put("next_cursor_ms", Long.parseLong(last.substring(0, 19)));
            reply.put("next_cursor_id", last.substring(20));
        }
        return reply;
    }

    static long parseLong(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String access = args.length > 1 ? args[1] : "dev-access-token";
        String refresh = args.length > 2 ? args[2] : "dev-refresh-token";
        SyncServer s = new SyncServer(port, access, refresh, 500);
        System.out.println("Sync stand-in on " + s.baseUrl() + " (access " + access + ", refresh " + refresh + ")");
    }
}
