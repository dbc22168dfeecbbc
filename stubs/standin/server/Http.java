// Stand-in for the app's outside servers, used by the tests and the start command; not shipped.
// Request/response plumbing and JSON helpers shared by the API classes.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {}

    /** A refusal: the status and a small JSON error body {"code","message"}. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static Fail fail(int status, String message) {
        return new Fail(status, String.valueOf(status), message);
    }

    /** One request, with the path already stripped of its API type and version prefix. */
    static final class Req {
        final String method;
        final String path;
        final List<String> seg;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;
        /** CTN of the bearer token, set for authenticated routes. */
        String ctn;
        private JsonElement json;

        Req(String method, String path, String rawQuery, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.seg = path.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(path.split("/")));
            this.query = parseQuery(rawQuery);
            this.headers = headers;
            this.body = body;
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String q(String name) {
            return query.get(name);
        }

        boolean is(String m, String p) {
            return method.equals(m) && path.equals(p);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body parsed as JSON; 400 when it is empty or does not parse. */
        JsonElement json() {
            if (json == null) {
                try {
                    json = JsonParser.parseString(text());
                } catch (RuntimeException e) {
                    throw fail(400, "body is not JSON: " + e.getMessage());
                }
                if (json == null || json.isJsonNull()) throw fail(400, "empty body");
            }
            return json;
        }

        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw fail(400, "body must be a JSON object");
            return e.getAsJsonObject();
        }

        JsonArray arr() {
            JsonElement e = json();
            if (!e.isJsonArray()) throw fail(400, "body must be a JSON array");
            return e.getAsJsonArray();
        }
    }

    /** A response ready to send. */
    static final class Res {
        final int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        Res h(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static Res json(int status, JsonElement e) {
        return new Res(status, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Res ok(JsonElement e) {
        return json(200, e);
    }

    static Res empty() {
        return new Res(204, new byte[0], null);
    }

    static Res bytes(int status, byte[] body, String type) {
        return new Res(status, body, type);
    }

    static Res error(int status, String code, String message) {
        return json(status, obj("code", code, "message", message));
    }

    static byte[] readBody(InputStream in, String contentEncoding) throws IOException {
        byte[] raw = in.readAllBytes();
        if (contentEncoding != null && contentEncoding.toLowerCase(Locale.ROOT).contains("gzip") && raw.length > 0) {
            try (InputStream gz = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                return gz.readAllBytes();
            }
        }
        return raw;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- JSON building and reading ----

    /** Builds an object from name/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = el(kv[i + 1]);
            if (!v.isJsonNull()) o.add((String) kv[i], v);
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(el(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** A string member, or "" when absent, null or not a primitive. */
    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static JsonObject child(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static Integer intOrNull(JsonObject o, String name) {
        try {
            String s = str(o, name);
            return s.isEmpty() ? null : Integer.valueOf(s.contains(".") ? s.substring(0, s.indexOf('.')) : s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Maps an enum value the app sent, in its wire form ("Premium", "DebtCollector") or its Java
     * constant name ("PREMIUM", "DEBT_COLLECTORS", "SCAM_OR_FRAUD"), to the wire form; null if none.
     */
    static String wire(String in, String... wires) {
        if (in == null || in.isEmpty()) return null;
        String k = in.replace("_", "").toLowerCase(Locale.ROOT);
        if (k.equals("scamorfraud")) k = "fraud";
        if (k.equals("suspectedspam")) k = "spam";
        for (String w : wires) {
            String wk = w.toLowerCase(Locale.ROOT);
            if (k.equals(wk) || (k.startsWith(wk) && k.length() - wk.length() <= 1)) return w;
        }
        return null;
    }

    static String wireOr400(JsonObject o, String name, String... wires) {
        String w = wire(str(o, name), wires);
        if (w == null) throw fail(400, "bad or missing '" + name + "': " + str(o, name));
        return w;
    }

    /** Digits of a phone number, for matching numbers written in different forms. */
    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** Same number: equal digits, or one ends with the other's last 10 digits (+1 206... vs 206...). */
    static boolean samePhone(String a, String b) {
        String x = digits(a), y = digits(b);
        if (x.isEmpty() || y.isEmpty()) return false;
        if (x.equals(y)) return true;
        return x.length() >= 10 && y.length() >= 10 && x.substring(x.length() - 10).equals(y.substring(y.length() - 10));
    }

    /** Milliseconds of an ISO date-time or a number string; now when it does not parse. */
    static long millis(String s) {
        if (s == null || s.isEmpty()) return System.currentTimeMillis();
        try {
            return s.matches("\\d+") ? Long.parseLong(s) : OffsetDateTime.parse(s).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            try {
                return Instant.parse(s).toEpochMilli();
            } catch (RuntimeException e2) {
                return System.currentTimeMillis();
            }
        }
    }

    static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }
}
