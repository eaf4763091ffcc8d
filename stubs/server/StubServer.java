// Local stand-in for the app's backend, which cannot be had: a small in-memory HTTP server on 127.0.0.1 under /doctorxy/.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    /** A JSON endpoint: params in, the "data" value out; throw Fail for {"result":"1","error":...}. */
    interface Route { JsonElement run(Map<String, String> p); }

    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    static final String ROOT = "/doctorxy/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern REL_DATE = Pattern.compile("^@d([+-]\\d+)(.*)$");
    private static final Pattern REL_URL = Pattern.compile("^(img/|[a-z]+/yulan\\?)");
    private static String seed;

    final Map<String, Route> routes = new LinkedHashMap<>();
    final Map<String, Function<Map<String, String>, String>> pages = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final JsonObject db;
    private final int port;
    private HttpServer server;

    public StubServer(int port) {
        this.port = port;
        db = JsonParser.parseString(seed()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : db.entrySet()) e.setValue(relDates(e.getValue()));
        Routes.register(this);
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int getPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Server stand-in on http://127.0.0.1:" + s.getPort() + ROOT);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (ct == null || !ct.contains("json"))) parseForm(new String(body, StandardCharsets.UTF_8), p);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + ROOT;
            if (path.startsWith("img/") && path.endsWith(".png")) {
                byte[] img = uploads.get(path);
                send(ex, 200, img != null && (img[0] & 0xff) == 0xff ? "image/jpeg" : "image/png",
                        img != null ? img : png(path.hashCode() & 0xffffff));
            } else if (routes.containsKey(path)) {
                JsonObject out = new JsonObject();
                try {
                    JsonElement data = routes.get(path).run(p);
                    out.addProperty("result", "0");
                    out.add("data", abs(data == null ? new JsonPrimitive("") : data, base));
                } catch (Fail f) {
                    out.addProperty("result", "1");
                    out.addProperty("error", f.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (pages.containsKey(path)) {
                String html;
                try {
                    html = pages.get(path).apply(p);
                } catch (Fail f) {
                    html = page(f.getMessage(), "");
                }
                send(ex, 200, "text/html; charset=utf-8", html.replace("src=\"img/", "src=\"" + base + "img/").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json; charset=utf-8",
                        ("{\"result\":\"1\",\"error\":\"no such path: " + path + "\"}").getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(err(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject err(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        o.addProperty("error", msg);
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** key=value pairs split on '&' and on stray '?' (URLs ending in "?" with params appended). */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("[&?]")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static String seed() {
        if (seed == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
                if (in == null) throw new IllegalStateException("server/data.json is not on the class path");
                seed = new String(readAll(in), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return seed;
    }

    /** Seed strings "@d+N rest" become today+N days ("yyyy-MM-dd rest"). */
    private static JsonElement relDates(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, relDates(a.get(i)));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(relDates(f.getValue()));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL_DATE.matcher(e.getAsString());
            if (m.matches()) return new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(m.group(1))) + m.group(2));
        }
        return e;
    }

    /** A copy of e where relative links ("img/x.png", "said/yulan?id=1") carry this server's base address. */
    private static JsonElement abs(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x, base));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                if (!f.getKey().equals("password")) o.add(f.getKey(), abs(f.getValue(), base));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && REL_URL.matcher(e.getAsString()).find())
            return new JsonPrimitive(base + e.getAsString());
        return e;
    }

    // ---------------------------------------------------------------- store helpers

    JsonArray col(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    List<JsonObject> where(String name, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : col(name)) if (f.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    /** pageNumber (1-based) / pageSize (default 10); no pageNumber = the whole list. */
    static JsonArray page(List<JsonObject> l, Map<String, String> p) {
        JsonArray a = new JsonArray();
        int n = num(p.get("pageNumber"), 0), size = num(p.get("pageSize"), 10);
        int from = n <= 0 ? 0 : (n - 1) * size, to = n <= 0 ? l.size() : Math.min(l.size(), from + size);
        for (int i = from; i < to; i++) a.add(l.get(i));
        return a;
    }

    JsonObject find(String name, String key, String val) {
        for (JsonElement e : col(name))
            if (val != null && val.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    JsonObject get(String name, String key, String val, String missing) {
        JsonObject o = find(name, key, val);
        if (o == null) throw new Fail(missing);
        return o;
    }

    /** Adds o first in its list with a new id (max + 1, unless o has one) and, unless set, today's date. */
    JsonObject insert(String name, String key, JsonObject o) {
        int max = 0;
        for (JsonElement e : col(name)) max = Math.max(max, i(e.getAsJsonObject(), key));
        if (!o.has(key)) o.addProperty(key, max + 1);
        if (!o.has("date")) o.addProperty("date", now());
        JsonArray a = new JsonArray();
        a.add(o);
        a.addAll(col(name));
        db.add(name, a);
        return o;
    }

    /** Copies the given params into o; a field already holding a number stays a number. */
    static JsonObject set(JsonObject o, Map<String, String> p, String... fields) {
        for (String f : fields) {
            String v = p.get(f);
            if (v == null) continue;
            if (o.has(f) && o.get(f).isJsonPrimitive() && o.get(f).getAsJsonPrimitive().isNumber()) {
                try {
                    o.addProperty(f, v.contains(".") ? (Number) Double.parseDouble(v) : (Number) Long.parseLong(v));
                } catch (NumberFormatException e) {
                    throw new Fail("参数错误: " + f);
                }
            } else o.addProperty(f, v);
        }
        return o;
    }

    boolean delete(String name, String key, String val) {
        JsonObject o = find(name, key, val);
        return o != null && col(name).remove(o);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return num(s(o, k), 0);
    }

    static int num(String v, int def) {
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else o.addProperty((String) kv[k], String.valueOf(v));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    // ---------------------------------------------------------------- HTML and images

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    /** A page with the item's title field and one paragraph per other field ("img/..." values as images). */
    static String itemPage(JsonObject o, String titleKey, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            String v = s(o, k);
            if (v.isEmpty()) continue;
            b.append(v.startsWith("img/") ? "<p><img width=\"100%\" src=\"" + esc(v) + "\"/></p>" : "<p>" + esc(v) + "</p>");
        }
        return page(s(o, titleKey), b.toString());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 32x32 PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            int w = 32;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < w; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 c = new CRC32();
        c.update(t);
        c.update(data);
        long v = c.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
