// Stand-in for the app's outside servers, used by the tests and the start command; not shipped.
// Caller-ID SDK servers: eventProfile from the profile table, profileCache keys and the two line
// files built from the profile and translation tables, hashCountries, event/feedback/track/
// performance uploads, asset downloads with ETag revalidation; caller_id lookups of the account API.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.Http.Req;
import standin.server.Http.Res;
import standin.server.StandInServer.Profile;

final class CallerIdApi {
    /** Calling code of the countries hashCountries may list (the server writes hashed rows for them). */
    static final Map<String, String> CALLING_CODES = Map.ofEntries(Map.entry("US", "1"), Map.entry("CA", "1"),
            Map.entry("GB", "44"), Map.entry("DE", "49"), Map.entry("FR", "33"), Map.entry("ES", "34"),
            Map.entry("IT", "39"), Map.entry("MX", "52"), Map.entry("IN", "91"), Map.entry("AU", "61"),
            Map.entry("BR", "55"), Map.entry("JP", "81"));

    private final StandInServer server;
    final List<Profile> profiles = new CopyOnWriteArrayList<>();
    final Map<String, String> translations = new LinkedHashMap<>();
    final List<String> hashCountries = new CopyOnWriteArrayList<>();
    final Map<String, byte[]> assets = new LinkedHashMap<>();
    final Map<String, String> assetTypes = new LinkedHashMap<>();
    volatile int cacheMaxAgeSeconds = 86400;
    volatile int cacheFrequencyMinutes = 1440;
    volatile int assetMaxAgeSeconds = 90 * 86400;
    private volatile int revision = 1;

    CallerIdApi(StandInServer server) {
        this.server = server;
    }

    void changed() {
        revision++;
    }

    /** "cc/$0" + base64(sha256(national)) less its last char, as the app's PhoneNormalizer hashes. */
    static String hashed(String normalized) {
        int slash = normalized.indexOf('/');
        if (slash < 0 || normalized.startsWith("$", slash + 1)) return normalized;
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(normalized.substring(slash + 1).getBytes(StandardCharsets.UTF_8));
            String b64 = Base64.getEncoder().encodeToString(d);
            return normalized.substring(0, slash) + "/$0" + b64.substring(0, b64.length() - 1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Profile find(String phone) {
        for (Profile p : profiles) {
            if (p.phone.equals(phone) || hashed(p.phone).equals(phone) || p.phone.equals(hashed(phone))) return p;
        }
        return null;
    }

    /** Profile whose number matches a raw phone ("+12065550100", "2065550100"), plain or hashed. */
    Profile findRaw(String raw) {
        String d = Http.digits(raw);
        for (Profile p : profiles) {
            String cc = p.phone.substring(0, p.phone.indexOf('/'));
            if (!p.phone.contains("$")) {
                if (Http.samePhone(p.phone, raw)) return p;
            } else {
                String national = d.startsWith(cc) && d.length() > 10 ? d.substring(cc.length()) : d;
                if (hashed(cc + "/" + national).equals(p.phone)) return p;
            }
        }
        return null;
    }

    private String tr(String s) {
        if (s == null || !s.startsWith("~")) return s;
        synchronized (translations) {
            return translations.getOrDefault(s.substring(1), s);
        }
    }

    private static boolean spammy(Profile p) {
        return p.reputationLevel.equals("SPAM") || p.reputationLevel.equals("FRAUD");
    }

    /** Null when the path is not a caller-ID path. */
    Res handle(Req r) {
        switch (r.method + " " + r.path) {
            case "POST phone_numbers/eventProfile": return eventProfile(r);
            case "GET caches/profileCache": return profileCache(r);
            case "GET hash/hashCountries": return Http.ok(Http.obj("hashCountries", new ArrayList<>(hashCountries)));
            case "POST phone_numbers/events": return events(r);
            case "POST phone_numbers/feedback": r.obj(); server.store("feedback", r.text()); return Http.empty();
            case "POST track_events": r.json(); server.store("track_events", r.text()); return Http.empty();
            case "POST events": r.arr(); server.store("performance", r.text()); return Http.empty();
            default: return null;
        }
    }

    /** ScopedEvent{profileScope:{identity,reputation},event:{type,phone:{phone,meta},timestamp,direction,..}}. */
    private Res eventProfile(Req r) {
        JsonObject b = r.obj();
        JsonObject event = Http.child(b, "event");
        JsonObject phone = Http.child(event, "phone");
        String key = Http.str(phone, "phone");
        if (key.isEmpty()) throw Http.fail(400, "missing event.phone.phone");
        server.store("eventProfile", r.text());
        JsonObject scope = Http.child(b, "profileScope");
        boolean identity = scope == null || !scope.has("identity") || scope.get("identity").getAsBoolean();
        Profile p = find(key);
        JsonObject out = callerProfile(p, identity);
        if (r.ctn != null) {
            String raw = Http.str(Http.child(phone, "meta"), "rawPhone");
            server.account.logCall(r.ctn, callLogEntry(raw.isEmpty() ? key : raw, Http.str(event, "type"),
                    Http.str(event, "direction"), Http.str(event, "timestamp"), 0, "", p));
        }
        int maxAge = p == null ? 86400 : p.maxAgeSeconds >= 0 ? p.maxAgeSeconds : spammy(p) ? 86400 : 7 * 86400;
        return Http.ok(out).h("Cache-Control", "max-age=" + maxAge);
    }

    private JsonObject callerProfile(Profile p, boolean identity) {
        if (p == null) {
            return Http.obj("verified", false, "reputationLevel", "UNCERTAIN", "profileIcon", "NONE", "profileTag", "",
                    "profileDetails", Http.obj("entityType", "UNKNOWN", "reputationCategoryId", -1));
        }
        boolean showIdentity = identity || spammy(p);
        return Http.obj("verified", p.verified,
                "displayName", showIdentity ? tr(p.displayName) : "",
                "displayDetail", showIdentity ? tr(p.displayDetail) : "",
                "displayDescription", showIdentity ? tr(p.displayDescription) : "",
                "reputationLevel", p.reputationLevel,
                "displayImage", showIdentity ? p.displayImageUrl : "",
                "profileIcon", p.profileIcon,
                "profileTag", p.profileTag,
                "attribution", Http.obj("attributionImageUrl", p.attributionImage, "attributionUrl", p.attributionUrl,
                        "attributionName", p.attributionName),
                "displayBackground", Http.obj("type", p.backgroundType, "url", p.backgroundUrl, "file", "", "mediaType", ""),
                "profileDetails", Http.obj("entityType", p.entityType,
                        "reputationCategoryId", p.reputationCategoryId.isEmpty() ? -1 : Integer.parseInt(p.reputationCategoryId),
                        "reputationCategoryName", tr(p.categoryName), "reputationCategoryReportedName", tr(p.displayCategoryName),
                        "lineTypeId", p.lineTypeId, "lineTypeName", tr(p.displayLineType), "location", tr(p.displayLocation)));
    }

    /** IdentityLookupDTO for the account API's caller_id. */
    JsonObject identityLookup(String raw, String ctn) {
        Profile p = raw.contains("/") ? find(raw) : findRaw(raw);
        String location = p == null ? "" : tr(p.displayLocation);
        String city = location.contains(",") ? location.substring(0, location.indexOf(',')).trim() : location;
        String state = location.contains(",") ? location.substring(location.indexOf(',') + 1).trim() : "";
        boolean identified = p != null && !tr(p.displayName).isEmpty();
        return Http.obj("identityData", Http.obj("cityName", city, "countryName", "", "displayLocation", location,
                        "displayName", p == null ? "" : tr(p.displayName), "isIdentified", identified, "stateId", state),
                "reputationData", reputation(p), "city", city, "contactName", "", "ctn", ctn, "identified", identified,
                "state", state);
    }

    private static JsonObject reputation(Profile p) {
        String level = p == null ? "UNCERTAIN" : p.reputationLevel;
        String score = level.equals("FRAUD") ? "High" : level.equals("SPAM") ? "Medium" : level.equals("OK") ? "HighNotSpam" : "Neutral";
        String type = level.equals("FRAUD") ? "Risk" : level.equals("SPAM") ? "Nuisance" : level.equals("OK") ? "NotSpam" : "Uncertain";
        int top = p == null || p.reputationCategoryId.isEmpty() ? 0 : Integer.parseInt(p.reputationCategoryId);
        return Http.obj("spamScore", score, "spamType", type, "topSpamCategory", top);
    }

    /** One IdentityEventDTO of the account call log (utcTimestamp in epoch seconds). */
    JsonObject callLogEntry(String phone, String type, String direction, String ts, int seconds, String termination, Profile p) {
        boolean text = type.toLowerCase().contains("text") || type.toLowerCase().contains("sms");
        boolean out = direction.toLowerCase().contains("out");
        String term = Http.wire(termination, "Unknown", "Busy", "NotReachable", "NoAnswer", "CalledNumber", "Answer",
                "Disconnected", "AutoBlocked", "ManualBlocked");
        return Http.obj("id", UUID.randomUUID().toString(), "phone", phone, "utcTimestamp", Http.millis(ts) / 1000,
                "eventData", Http.obj("callPrivacy", "", "destination", "", "direction", out ? "Outgoing" : "Incoming",
                        "durationInSeconds", seconds, "eventType", text ? "Text" : "Call",
                        "termination", term == null ? "Unknown" : term, "verifiedCall", p != null && p.verified),
                "identityData", Http.obj("displayName", p == null ? "" : tr(p.displayName), "isIdentified", p != null,
                        "displayLocation", p == null ? "" : tr(p.displayLocation)),
                "reputationData", reputation(p));
    }

    /** [EventProfile{eventProfileEvent:{type,timestamp,phone,direction,duration,termination,..},..}]; 400 without eventProfileEvent. */
    private Res events(Req r) {
        JsonArray a = r.arr();
        for (JsonElement e : a) if (!e.isJsonObject() || Http.child(e.getAsJsonObject(), "eventProfileEvent") == null) throw Http.fail(400, "event without eventProfileEvent");
        server.store("events", r.text());
        if (r.ctn != null) {
            for (JsonElement e : a) {
                JsonObject ev = e.isJsonObject() ? Http.child(e.getAsJsonObject(), "eventProfileEvent") : null;
                if (ev == null) continue;
                JsonObject phone = Http.child(ev, "phone");
                String key = Http.str(phone, "phone");
                String raw = Http.str(Http.child(phone, "meta"), "rawPhone");
                Integer secs = Http.intOrNull(ev, "duration");
                server.account.logCall(r.ctn, callLogEntry(raw.isEmpty() ? key : raw, Http.str(ev, "type"),
                        Http.str(ev, "direction"), Http.str(ev, "timestamp"), secs == null ? 0 : secs,
                        Http.str(ev, "termination"), key.isEmpty() ? null : find(key)));
            }
        }
        return Http.empty();
    }

    /** CacheKeys{languageCache,profileCache}: absolute URLs of the files below, plus cache headers. */
    private Res profileCache(Req r) {
        String scope = r.q("profileScope") == null ? "reputation" : r.q("profileScope");
        String cacheScope = r.q("cacheScope") == null ? "spam" : r.q("cacheScope");
        String files = server.baseUrl() + "/files/cache/";
        int rev = revision;
        int rows = profileRows(scope, cacheScope).size();
        return Http.ok(Http.obj("languageCache", files + "language-" + rev + ".tsv",
                        "profileCache", files + "profile-" + rev + ".tsv?profileScope=" + scope.replace(",", "%2C") + "&cacheScope=" + cacheScope))
                .h("Cache-Control", "max-age=" + cacheMaxAgeSeconds)
                .h("X-Hiya-Cache-Number-Count", String.valueOf(Math.max(rows, 1)))
                .h("X-Hiya-Cache-Request-Frequency", String.valueOf(cacheFrequencyMinutes));
    }

    /** The 18-column rows CallerIdMapper.fromLine reads, for the profiles in the scopes. */
    List<String> profileRows(String profileScope, String cacheScope) {
        boolean identity = profileScope.contains("identity");
        boolean spamOnly = cacheScope.equals("spam");
        Set<String> hashCodes = new java.util.HashSet<>();
        for (String c : hashCountries) if (CALLING_CODES.containsKey(c)) hashCodes.add(CALLING_CODES.get(c));
        List<String> rows = new ArrayList<>();
        for (Profile p : profiles) {
            if (spamOnly && !spammy(p)) continue;
            boolean id = identity || spammy(p);
            String cc = p.phone.substring(0, p.phone.indexOf('/'));
            String phone = hashCodes.contains(cc) ? hashed(p.phone) : p.phone;
            String[] c = {p.profileTag, phone, id ? p.displayName : "", id ? p.displayDetail : "", id ? p.displayDescription : "",
                id ? p.displayImageUrl : "", p.reputationLevel, p.profileIcon, p.entityType, p.attributionImage, p.attributionUrl,
                p.attributionName, p.displayLocation, p.reputationCategoryId, p.categoryName, p.displayCategoryName, p.lineTypeId,
                p.displayLineType};
            for (int i = 0; i < c.length; i++) c[i] = c[i] == null ? "" : c[i].replaceAll("[\\t\\r\\n]", " ");
            rows.add(String.join("\t", c));
        }
        return rows;
    }

    /** GET files/...: the cache line files and the T&C pages. */
    Res file(Req r, String path) {
        StringBuilder sb = new StringBuilder();
        if (path.startsWith("cache/language-")) {
            synchronized (translations) {
                translations.forEach((k, v) -> sb.append(k).append('\t').append(v.replaceAll("[\\t\\r\\n]", " ")).append('\n'));
            }
        } else if (path.startsWith("cache/profile-")) {
            String scope = r.q("profileScope") == null ? "reputation" : r.q("profileScope");
            for (String row : profileRows(scope, r.q("cacheScope") == null ? "spam" : r.q("cacheScope"))) sb.append(row).append('\n');
        } else if (path.startsWith("terms/") && AccountApi.TERMS.containsKey(path.substring(6).replace(".html", ""))) {
            String id = path.substring(6).replace(".html", "");
            return Http.bytes(200, ("<html><body><h1>Terms " + id + "</h1><p>Stand-in terms and conditions, version "
                    + AccountApi.TERMS.get(id) + ".</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        } else {
            return null;
        }
        return Http.bytes(200, sb.toString().getBytes(StandardCharsets.UTF_8), "text/tab-separated-values; charset=utf-8");
    }

    /** GET assets/...: the bytes with Content-Type, ETag, max-age; 304 when the sent tag matches. */
    Res asset(Req r, String path) {
        byte[] data;
        String type;
        synchronized (assets) {
            data = assets.get(path);
            type = assetTypes.get(path);
        }
        if (data == null) return null;
        String etag = etag(data);
        String sent = r.header("ETag") != null ? r.header("ETag") : r.header("If-None-Match");
        Res res = sent != null && (sent.equals(etag) || sent.equals(etag.replace("\"", "")))
                ? Http.bytes(304, new byte[0], null)
                : Http.bytes(200, data, type);
        return res.h("ETag", etag).h("Cache-Control", "max-age=" + assetMaxAgeSeconds);
    }

    static String etag(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder("\"");
            for (int i = 0; i < 8; i++) sb.append(String.format("%02x", d[i]));
            return sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String guessType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".svg")) return "image/svg+xml";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }
}
