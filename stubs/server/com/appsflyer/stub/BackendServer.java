// Stand-in for the vendor's backend (the production and staging hosts and the admin API the app
// calls), which can't be had here: a small HTTP server on 127.0.0.1, built on the JDK's server. It
// serves the endpoints of LoginAPI, MetadataAPI, AlertAPI, MetricsAPI and AdminAPI and computes each
// answer from its data file (backend-data.json) and the request. One server may listen on several
// ports (e.g. one for production and one for staging) and shares its state between them.
package com.appsflyer.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static final String BAD_CREDENTIALS = "The username or password is incorrect.";
    private static final DateTimeFormatter ALERT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final List<String> RATES = List.of("legal_conv_rate", "conv_rate", "uninstall_rate");

    private record Session(String email, String admin, long expires) {}
    private record Reset(String email, long expires) {}
    private record Row(LocalDate day, Map<String, String> dims, Map<String, Double> values) {}
    private record Reply(int status, String type, String body, Map<String, String> headers) {}

    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), apps = new LinkedHashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Reset> resets = new HashMap<>();
    private final List<Row> rows = new ArrayList<>();
    private final long tokenLifetime, resetLifetime;
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private BackendServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        tokenLifetime = data.get("tokenLifetimeSeconds").getAsLong() * 1000;
        resetLifetime = data.get("resetLifetimeMinutes").getAsLong() * 60_000;
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("email").getAsString(), u);
            if (u.has("token")) tokens.put(u.get("token").getAsString(), new Session(u.get("email").getAsString(), null, now + tokenLifetime));
            if (u.has("refreshToken")) refreshTokens.put(u.get("refreshToken").getAsString(), u.get("email").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("apps")) apps.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("resets")) {
            JsonObject r = e.getAsJsonObject();
            resets.put(str(r, "hash"), new Reset(str(r, "email"), now - r.get("minutesAgo").getAsLong() * 60_000 + resetLifetime));
        }
        // Each metrics entry holds one app/source/country's typical day; it becomes one row a day for
        // the last "days" days up to today, varied by day so the charts have a shape.
        LocalDate today = LocalDate.now();
        JsonArray metrics = data.getAsJsonArray("metrics");
        for (int i = 0; i < metrics.size(); i++) {
            for (int d = 0; d < data.get("days").getAsInt(); d++) {
                LocalDate day = today.minusDays(d);
                double factor = 1 + 0.3 * Math.sin((d + 5 * i) / 4.0) + (day.getDayOfWeek().compareTo(DayOfWeek.SATURDAY) >= 0 ? 0.2 : 0);
                Map<String, String> dims = new HashMap<>(Map.of("date", day.toString()));
                Map<String, Double> values = new HashMap<>();
                for (Map.Entry<String, JsonElement> f : metrics.get(i).getAsJsonObject().entrySet()) {
                    if (f.getValue().getAsJsonPrimitive().isNumber()) values.put(f.getKey(), (double) Math.round(f.getValue().getAsDouble() * factor));
                    else dims.put(f.getKey(), f.getValue().getAsString());
                }
                dims.put("source", "organic".equals(dims.get("media_source")) ? "organic" : "non-organic");
                rows.add(new Row(day, dims, values));
            }
        }
    }

    /** Starts one server with the data file, listening on 127.0.0.1 at each port (0 = a free one). */
    public static BackendServer start(Path dataFile, int... ports) throws IOException {
        BackendServer backend = new BackendServer(dataFile);
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", backend::handle);
            server.setExecutor(backend.pool);
            server.start();
            backend.servers.add(server);
        }
        return backend;
    }

    /** The base URL of each port, in the order given to start. */
    public List<String> urls() {
        List<String> urls = new ArrayList<>();
        for (HttpServer s : servers) urls.add("http://127.0.0.1:" + s.getAddress().getPort());
        return urls;
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
        pool.shutdownNow();
    }

    /** Runs alone: [data file [port...]], by default stubs/server/backend-data.json on 8180 (production) and 8161 (staging). */
    public static void main(String[] args) throws IOException {
        Path file = Path.of(args.length > 0 ? args[0] : "stubs/server/backend-data.json");
        int[] ports = args.length > 1 ? new int[args.length - 1] : new int[] {8180, 8161};
        for (int i = 1; i < args.length; i++) ports[i - 1] = Integer.parseInt(args[i]);
        System.out.println("Backend stand-in at " + start(file, ports).urls());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), body,
                        session(ex.getRequestHeaders().getFirst("Authorization")), "http://127.0.0.1:" + ex.getLocalAddress().getPort());
            }
        } catch (RuntimeException e) {
            reply = json(400, Map.of("message", "Bad request: " + e));
        }
        System.out.println("backend :" + ex.getLocalAddress().getPort() + " " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        reply.headers().forEach(ex.getResponseHeaders()::add);
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        if (reply.type() != null) ex.getResponseHeaders().add("Content-Type", reply.type() + "; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Reply route(String method, String path, String query, String body, Session s, String base) {
        Matcher m;
        if (method.equals("POST") && path.equals("/auth/login")) return login(obj(body));
        if (method.equals("POST") && path.equals("/auth/token-refresh")) {
            // A refresh token, or an issued access token (the app keeps that one under its refresh key).
            String presented = str(obj(body), "refresh-token"), email = refreshTokens.remove(presented);
            Session old = email == null ? tokens.remove(presented) : null;
            if (old != null) email = old.email();
            return email == null ? json(401, Map.of("message", "Unknown refresh token.")) : issue(email, "Token refreshed.");
        }
        if (method.equals("POST") && path.equals("/account/forgot/submit")) return forgot(str(obj(body), "email"), base);
        if (method.equals("GET") && path.equals("/account/forgot/")) return restorePage(form(query));
        if (method.equals("POST") && path.equals("/account/forgot/reset")) return reset(form(body));
        if (method.equals("GET") && path.equals("/totango")) return new Reply(200, null, "", new HashMap<>()); // a screen-view ping
        if (s == null) return json(401, Map.of("message", "Missing, unknown or expired token."));
        if (method.equals("POST") && path.equals("/auth/token-impersonate")) return impersonate(s, str(obj(body), "impersonate-as"));
        if (method.equals("GET") && (m = match("/cdp/metadata-by-user/(.+)", path)) != null) return metadata(s, m.group(1));
        if (method.equals("GET") && (m = match("/alerts/api/getTriggeredMobileAlertsByAccount/(.+)", path)) != null) return alerts(s, m.group(1));
        if (method.equals("POST") && (m = match("/connectivity/custom/agg/(.+)", path)) != null) return metrics(s, m.group(1), obj(body));
        if (method.equals("GET") && (m = match("/back-office/query/(.+)", path)) != null) return search(s, m.group(1).toLowerCase());
        return json(404, Map.of("message", "No such endpoint: " + method + " " + path));
    }

    // ---- auth

    private Reply login(JsonObject body) {
        JsonObject user = null;
        if (body.has("googletoken")) {
            for (JsonObject u : users.values()) if (str(body, "googletoken").equals(str(u, "googleToken"))) user = u;
        } else {
            JsonObject u = users.get(String.valueOf(str(body, "username")).trim().toLowerCase());
            if (u != null && str(u, "password").equals(str(body, "password"))) user = u;
        }
        return user == null ? json(403, Map.of("message", BAD_CREDENTIALS)) : issue(str(user, "email"), "Login successful.");
    }

    private Reply issue(String email, String message) {
        String token = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + tokenLifetime;
        tokens.put(token, new Session(email, null, expires));
        refreshTokens.put(refresh, email);
        Reply r = json(200, Map.of("message", message, "token", token, "refresh-token", refresh, "expiration-time", expires));
        r.headers().put("Set-Cookie", "af_session=" + UUID.randomUUID() + "; Path=/; HttpOnly");
        return r;
    }

    private Session session(String authorization) {
        Session s = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
        return s == null || s.expires() < System.currentTimeMillis() ? null : s;
    }

    private boolean admin(Session s) {
        return s.admin() != null || users.get(s.email()).get("isAdmin").getAsBoolean();
    }

    private Reply impersonate(Session s, String target) {
        if (s.admin() != null || !admin(s)) return json(403, Map.of("message", "Only an admin may impersonate."));
        JsonObject user = null;
        for (JsonObject u : users.values()) if (target != null && (target.equalsIgnoreCase(str(u, "email")) || target.equals(str(u, "id")))) user = u;
        if (user == null) return json(404, Map.of("message", "No such user: " + target));
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Session(str(user, "email"), s.email(), System.currentTimeMillis() + tokenLifetime));
        return json(200, Map.of("token", token, "impersonating-user", s.email(), "identity", str(user, "email")));
    }

    // ---- password reset

    private Reply forgot(String email, String base) {
        if (email == null || !users.containsKey(email.trim().toLowerCase())) return json(404, Map.of("message", "No user with this email."));
        String hash = UUID.randomUUID().toString().replace("-", "");
        resets.put(hash, new Reset(email.trim().toLowerCase(), System.currentTimeMillis() + resetLifetime));
        // The reset link is not mailed to the user; it is only printed to standard output, even
        // though the reply says a link was sent.
        System.out.println("backend: reset link for " + email + ": " + base + "/account/forgot/?restore=" + hash);
        return json(200, Map.of("message", "A reset link was sent."));
    }

    private Reply restorePage(Map<String, String> query) {
        String hash = query.get("restore");
        if (hash == null) return html(query.containsKey("success") ? "Your password was changed." : "This reset link has expired. Ask for a new one.");
        Reset r = resets.get(hash);
        if (r == null || r.expires() < System.currentTimeMillis()) return redirect("/account/forgot/?expired=true");
        return html("Choose a new password for " + r.email() + "</p><form method=\"post\" action=\"/account/forgot/reset\">"
                + "<input type=\"hidden\" name=\"hash\" value=\"" + hash + "\"><input type=\"hidden\" name=\"username\" value=\"" + r.email() + "\">"
                + "<input type=\"password\" name=\"psw1\"><input type=\"password\" name=\"psw2\"><button>Reset</button></form><p>");
    }

    private Reply reset(Map<String, String> form) {
        String hash = form.getOrDefault("hash", ""), psw = form.get("psw1");
        Reset r = resets.get(hash);
        if (r == null || r.expires() < System.currentTimeMillis() || !r.email().equalsIgnoreCase(form.get("username"))
                || psw == null || psw.isEmpty() || !psw.equals(form.get("psw2"))) {
            return redirect("/account/forgot/?restore=" + URLEncoder.encode(hash, StandardCharsets.UTF_8) + "&error=true");
        }
        users.get(r.email()).addProperty("password", psw);
        resets.remove(hash);
        return redirect("/account/forgot/?success=true");
    }

    // ---- data endpoints

    private Reply metadata(Session s, String email) {
        JsonObject user = users.get(email.toLowerCase());
        if (user == null || !s.email().equals(str(user, "email"))) return json(401, Map.of("message", "The token is not this user's."));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> a : user.getAsJsonObject("apps").entrySet()) {
            JsonObject app = apps.get(a.getKey());
            list.add(Map.of("id", a.getKey(), "name", str(app, "name"), "platform", str(app, "platform"), "icon-url", str(app, "icon-url"),
                    "store-id", str(app, "store-id"), "access-type", a.getValue().getAsString(), "isAdnet", flag(app, "isAdnet"),
                    "pending?", String.valueOf(flag(app, "pending"))));
        }
        Map<String, Object> u = Map.of("id", str(user, "id"), "isAdnet", flag(user, "isAdnet"), "isAdmin", flag(user, "isAdmin"),
                "displayName", URLEncoder.encode(str(user, "displayName"), StandardCharsets.UTF_8), "accountId", str(user, "account"),
                "ownerId", str(user, "email"));
        return json(200, Map.of("apps", list, "user", u, "account", data.getAsJsonObject("accounts").get(str(user, "account"))));
    }

    private Reply alerts(Session s, String accountId) {
        if (!admin(s) && !accountId.equals(str(users.get(s.email()), "account"))) return json(403, Map.of("message", "Not this user's account."));
        int total = 0;
        List<JsonObject> triggered = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            if (!accountId.equals(str(a, "account"))) continue;
            total++;
            if (!a.has("triggeredHoursAgo")) continue;
            JsonObject alert = a.deepCopy(), app = apps.get(str(a, "app")), label = new JsonObject(), info = new JsonObject();
            long time = System.currentTimeMillis() - a.get("triggeredHoursAgo").getAsLong() * 3_600_000;
            for (String k : List.of("account", "app", "triggeredHoursAgo")) alert.remove(k);
            alert.addProperty("last_triggered", ALERT_TIME.format(Instant.ofEpochMilli(time)));
            label.addProperty("value", str(app, "id"));
            label.addProperty("label", str(app, "name"));
            label.addProperty("platform", str(app, "platform"));
            label.addProperty("iconUrl", str(app, "icon-url"));
            info.add("app", label);
            alert.add("prompt_info", info);
            triggered.add(alert);
        }
        triggered.sort(Comparator.comparing((JsonObject a) -> str(a, "last_triggered")).reversed());
        return json(200, Map.of("totalCount", total, "lastTriggeredCount", triggered.size(), "alerts", triggered));
    }

    private Reply metrics(Session s, String pathApp, JsonObject body) {
        JsonObject p = body.getAsJsonObject("payload"), f = sub(p, "filters"), ex = sub(p, "exclusions");
        List<String> groupings = strings(p.get("groupings")), topics = strings(p.get("topics"));
        List<String> appIds = f.has("app_id") ? strings(f.get("app_id")) : List.of(pathApp);
        for (String app : appIds) {
            if (!admin(s) && !users.get(s.email()).getAsJsonObject("apps").has(app)) return json(403, Map.of("message", "No access to app " + app));
        }
        LocalDate from = day(str(p, "start_date")), to = day(str(p, "end_date"));
        List<Row> picked = new ArrayList<>();
        for (Row r : rows) {
            if (!r.day().isBefore(from) && !r.day().isAfter(to) && appIds.contains(r.dims().get("app_id"))
                    && allows(f, "media_source", r) && allows(f, "country", r)
                    && !strings(ex.get("media_source")).contains(r.dims().get("media_source"))) picked.add(r);
        }
        // The limit keeps the top "count" values of the first grouping other than date (ranked by the
        // first topic); the rest are dropped, or folded into "Others" when withOthers is set.
        JsonObject limit = sub(body, "limit");
        String limited = limit.has("count") ? groupings.stream().filter(g -> !g.equals("date")).findFirst().orElse(null) : null;
        List<String> kept = null;
        if (limited != null) {
            Map<String, Double> score = new HashMap<>();
            String rank = topics.isEmpty() || RATES.contains(topics.get(0)) ? "installs" : topics.get(0);
            for (Row r : picked) score.merge(dim(r, limited), r.values().getOrDefault(rank, 0d), Double::sum);
            kept = score.keySet().stream().sorted(Comparator.comparing(score::get).reversed()).limit(limit.get("count").getAsInt()).toList();
        }
        boolean others = limit.has("withOthers") && limit.get("withOthers").getAsBoolean();
        Map<List<String>, Map<String, Double>> groups = new TreeMap<>(Comparator.comparing(Object::toString));
        for (Row r : picked) {
            List<String> key = new ArrayList<>();
            for (String g : groupings) key.add(g.equals(limited) && !kept.contains(dim(r, g)) ? "Others" : dim(r, g));
            if (key.contains("Others") && !others) continue;
            r.values().forEach((k, v) -> groups.computeIfAbsent(key, x -> new HashMap<>()).merge(k, v, Double::sum));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        groups.forEach((key, sums) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < groupings.size(); i++) row.put(groupings.get(i).equals("org_nonorg") ? "source" : groupings.get(i), key.get(i));
            for (String t : topics) {
                double installs = sums.getOrDefault("installs", 0d);
                if (RATES.contains(t)) {
                    double of = t.equals("uninstall_rate") ? installs : sums.getOrDefault("clicks", 0d);
                    row.put(t, of == 0 ? 0 : Math.round((t.equals("uninstall_rate") ? sums.getOrDefault("uninstalls", 0d) : installs) / of * 10000) / 10000.0);
                } else if (!t.isEmpty()) {
                    row.put(t, Math.round(sums.getOrDefault(t, 0d)));
                }
            }
            out.add(row);
        });
        return json(200, out);
    }

    private Reply search(Session s, String query) {
        if (!admin(s)) return json(403, Map.of("message", "Only an admin may search."));
        Map<String, List<JsonElement>> found = new LinkedHashMap<>();
        for (String kind : List.of("users", "apps")) {
            found.put(kind, new ArrayList<>());
            for (JsonElement e : data.getAsJsonObject("search").getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                for (String k : List.of("user_name", "user_id", "account", "app_name", "app_id")) {
                    if (o.has(k) && str(o, k).toLowerCase().contains(query)) {
                        found.get(kind).add(o);
                        break;
                    }
                }
            }
        }
        return json(200, found);
    }

    // ---- helpers

    private static boolean allows(JsonObject filters, String key, Row r) {
        return !filters.has(key) || strings(filters.get(key)).contains(r.dims().get(key));
    }

    private static String dim(Row r, String grouping) {
        return r.dims().getOrDefault(grouping.equals("org_nonorg") ? "source" : grouping, "organic");
    }

    private static LocalDate day(String ymd) {
        String[] p = ymd.split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static JsonObject obj(String json) {
        return json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    private static JsonObject sub(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) list.add(e.getAsString());
        return list;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json", GSON.toJson(body), new HashMap<>());
    }

    private static Reply html(String text) {
        return new Reply(200, "text/html", "<html><body><h1>Password reset</h1><p>" + text + "</p></body></html>", new HashMap<>());
    }

    private static Reply redirect(String location) {
        return new Reply(302, null, "", new HashMap<>(Map.of("Location", location)));
    }
}
