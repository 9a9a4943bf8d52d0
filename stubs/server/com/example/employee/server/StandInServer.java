package com.example.employee.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers, which can't be had: the employee server (G.address, paths
 * /HSSCM/...), the finance server (finance G.address, paths /mobile/...), the loan API (/api/...)
 * and the visit, OA and travel hosts that the employee server hands out. One small HTTP server on
 * 127.0.0.1 whose handlers answer the app's calls from in-memory state seeded from the files beside
 * this class: Employee (log-in, home screen, tile icons, avatar, OA and travel pages) and Finance
 * (the finance wallet) from seed.json; Attendance (sign-in, leave, approvals) from
 * seed-attendance.json; Query (information query, password reset by SMS, loan tasks, visit
 * server) from seed-query.json; Office (news, address book, profile, messages, feedback, recruit,
 * help) from seed-office.json; Wallet (the employee wallet, over Finance's accounts) from
 * seed-wallet.json; Loan (the loan module) from seed-loan.json. Codec decodes the app's password
 * encodings. The app is pointed at url() through its server setting.
 */
public class StandInServer {
    /** Answers a JSON element, a string (an HTML page when it starts with "<"), PNG bytes, or null for "not found". */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** One request: its form/query parameters, its uploaded files, its session, and the cookie to set. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        final HttpExchange exchange;
        String setCookie;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The session id sent in the JSESSIONID cookie or in the jsessionid header. */
        public String sessionId() {
            String id = exchange.getRequestHeaders().getFirst("jsessionid");
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            if (cookies != null) {
                for (String line : cookies) {
                    for (String c : line.split(";")) {
                        String[] kv = c.trim().split("=", 2);
                        if (kv.length == 2 && kv[0].equalsIgnoreCase("JSESSIONID")) id = kv[1];
                    }
                }
            }
            return id == null ? "" : id;
        }
    }

    public final JsonObject state;
    final Map<String, Route> routes = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** Finance tokens handed out by init, and the wallet each one has logged into (or ""). */
    final Map<String, String> tokens = new HashMap<>();
    private HttpServer http;
    private int busy;
    private long lastDone;
    public boolean log;

    public StandInServer(JsonObject seed) {
        this.state = seed;
        Employee.register(this);
        Finance.register(this);
        Loan.register(this);
        Attendance.register(this);
        Query.register(this);
        Office.register(this);
        Wallet.register(this);
    }

    /** Reads seed.json. */
    public static JsonObject seed() throws IOException {
        return seed("seed.json");
    }

    /** Reads a seed file: as a resource beside this class, else from stubs/server under the project root. */
    static JsonObject seed(String name) {
        try {
            InputStream in = StandInServer.class.getResourceAsStream(name);
            if (in == null) {
                File f = new File(System.getProperty("basedir", "."), "stubs/server/com/example/employee/server/" + name);
                in = Files.newInputStream(f.toPath());
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer(seed());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** True when no request is running and none ended within the last ms milliseconds. */
    public synchronized boolean quietFor(long ms) {
        return busy == 0 && System.currentTimeMillis() - lastDone >= ms;
    }

    private synchronized void busy(int d) {
        busy += d;
        lastDone = System.currentTimeMillis();
    }

    public String newSession(String username) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, username);
        return id;
    }

    /** The user name of the call's session, or null when it has none. */
    public String user(Call call) {
        return sessions.get(call.sessionId());
    }

    private void handle(HttpExchange ex) throws IOException {
        busy(1);
        try {
            Call call = new Call(ex);
            parse(ex.getRequestURI().getRawQuery(), call.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), call.params);
            } else if (type != null && type.startsWith("application/json") && body.length > 0) {
                JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> call.params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), call);
            }
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Route route = routes.get(path);
            for (int i = path.lastIndexOf('/'); route == null && i > 0; i = path.lastIndexOf('/', i - 1)) route = routes.get(path.substring(0, i + 1));
            Object answer = null;
            if (route != null) {
                synchronized (this) {
                    answer = route.answer(call);
                }
            }
            int status = answer == null ? 404 : 200;
            String out = answer == null ? "{\"msg\":\"not found\"}" : answer instanceof byte[] ? "(image)"
                    : answer instanceof JsonElement ? new Gson().toJson((JsonElement) answer) : String.valueOf(answer);
            if (log) System.out.println("[server] " + ex.getRequestMethod() + " " + path + " " + call.params + " -> " + out);
            if (call.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + call.setCookie + "; Path=/");
            ex.getResponseHeaders().add("Content-Type", answer instanceof byte[] ? "image/png"
                    : out.startsWith("<") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
            byte[] bytes = answer instanceof byte[] ? (byte[]) answer : out.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
            busy(-1);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** A multipart body's parts: a part with a file name goes to files, any other to params. */
    private static void multipart(byte[] body, String boundary, Call call) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find() || !part.endsWith("\r\n")) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) call.files.put(name.group(1), value);
            else call.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }

    // ---- small helpers for the handlers ----

    /** The first element of the seed array name whose field key equals value, or null. */
    public JsonObject find(String name, String key, String value) {
        for (JsonElement e : state.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    public JsonArray all(String name) {
        return state.getAsJsonArray(name);
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    /** A small PNG of one solid colour ("#RRGGBB"): the picture the server keeps for a tile or a person. */
    public static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Runs the stand-in alone, for trying it with curl. */
    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        s.log = true;
        System.out.println("stand-in server at " + s.url());
        Thread.currentThread().join();
    }
}
