// Stand-in for the app's outside servers, used by the tests and the start command; not shipped.
// One HTTPS server on 127.0.0.1 that does the work of every REST endpoint the app calls:
//   <base>/<api type>/<version>/<path>   (auth, snap_auth, ingestion, aegis_ingestion, caller_profile,
//                                         reports, phones, cloud, contacts, trial, directory,
//                                         performance_events; any version segment)
//   <base>/ and <base>/snap/             SNAP identity (POST)
//   <base>/v3/carriers/...               CarrierTrialApi's absolute path (/v3/.../trial/responses)
//   <base>/files/..., <base>/assets/...  cache line files, T&C pages, assets
//   <base>/standin/...                   test admin (push messages, profiles, translations, assets,
//                                        remote-config values for the Firebase stand-in)
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.server.Http.Req;
import standin.server.Http.Res;

public final class StandInServer {
    static final Set<String> TYPES = Set.of("auth", "snap_auth", "ingestion", "aegis_ingestion", "caller_profile",
            "reports", "phones", "cloud", "contacts", "trial", "directory", "performance_events");
    private static final char[] PASSWORD = "changeit".toCharArray();

    /**
     * One row of the caller profile table: the 18 columns of the profile cache file (CallerIdMapper
     * order) plus what eventProfile adds. phone is the normalized number "cc/national" (or an
     * already hashed "cc/$0..."); enums are the exact upper-case names the app's valueOf needs.
     */
    public static final class Profile {
        public String profileTag = "";
        public String phone = "";
        public String displayName = "";
        public String displayDetail = "";
        public String displayDescription = "";
        public String displayImageUrl = "";
        public String reputationLevel = "OK";
        public String profileIcon = "NONE";
        public String entityType = "UNKNOWN";
        public String attributionImage = "";
        public String attributionUrl = "";
        public String attributionName = "";
        public String displayLocation = "";
        public String reputationCategoryId = "";
        public String categoryName = "";
        public String displayCategoryName = "";
        public String lineTypeId = "";
        public String displayLineType = "";
        public boolean verified;
        public String backgroundType = "";
        public String backgroundUrl = "";
        /** Cache-Control max-age of eventProfile; -1 = 1 day for SPAM/FRAUD, 7 days otherwise. */
        public int maxAgeSeconds = -1;

        public Profile() {}

        public Profile(String phone, String displayName, String reputationLevel) {
            this.phone = phone;
            this.displayName = displayName;
            this.reputationLevel = reputationLevel;
        }

        void check() {
            if (phone == null || !phone.matches("\\d+/(\\d+|\\$.+)")) throw new IllegalArgumentException("phone must be cc/national: " + phone);
            oneOf("reputationLevel", reputationLevel, "OK", "UNCERTAIN", "SPAM", "FRAUD");
            oneOf("profileIcon", profileIcon, "BUSINESS", "WARN", "PERSON", "STOP", "PREMIUM", "NONE");
            oneOf("entityType", entityType, "BUSINESS", "PERSON", "UNKNOWN");
            if (lineTypeId != null && !lineTypeId.isEmpty()) oneOf("lineTypeId", lineTypeId.toUpperCase(), "MOBILE", "FIXED", "TOLL_FREE", "PREMIUM", "OTHER");
            if (reputationCategoryId == null) reputationCategoryId = "";
            if (!reputationCategoryId.isEmpty()) Integer.parseInt(reputationCategoryId);
            if (profileTag == null || profileTag.isEmpty()) profileTag = "pt-" + Integer.toHexString(phone.hashCode());
        }

        private static void oneOf(String name, String v, String... allowed) {
            if (!Arrays.asList(allowed).contains(v)) throw new IllegalArgumentException(name + " must be one of " + Arrays.toString(allowed) + ": " + v);
        }
    }

    private final HttpsServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final File trustStore;
    private volatile String line = System.getProperty("standin.ctn", "2065550123");
    private final Map<String, Deque<Map<String, String>>> push = new ConcurrentHashMap<>();
    private final Map<String, List<String>> uploads = new ConcurrentHashMap<>();
    private final List<String> requestLog = new CopyOnWriteArrayList<>();
    private final Map<String, String> remoteConfig = new ConcurrentHashMap<>();
    private volatile java.util.function.BiConsumer<String, Map<String, String>> pushListener;
    final AuthApi auth = new AuthApi(this);
    final AccountApi account = new AccountApi(this);
    final ReportsApi reports = new ReportsApi();
    final CallerIdApi callerId = new CallerIdApi(this);

    private StandInServer(int port) throws Exception {
        File dir = new File(System.getProperty("standin.dir", "target/standin"));
        File keyStore = new File(dir, "standin-key.p12");
        trustStore = new File(dir, "standin-trust.p12");
        ensureCertificate(dir, keyStore, trustStore);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        baseUrl = "https://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) and makes this JVM trust its certificate. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            System.setProperty("javax.net.ssl.trustStore", s.trustStore.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println(s.baseUrl());
        System.out.println("trust store: " + s.trustStore.getAbsolutePath() + " (PKCS12, password changeit); line " + s.line());
    }

    /** Creates the self-signed certificate for 127.0.0.1/localhost with keytool, once. */
    private static void ensureCertificate(File dir, File keyStore, File trustStore) throws Exception {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        if (!keyStore.isFile()) {
            String home = System.getenv("JAVA_HOME");
            File keytool = new File(home == null ? "" : home, "bin/keytool");
            if (home == null || !keytool.canExecute()) keytool = new File(System.getProperty("java.home"), "bin/keytool");
            File tmp = File.createTempFile("standin-key", ".p12", dir);
            tmp.delete();
            Process p = new ProcessBuilder(keytool.getPath(), "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", tmp.getPath(), "-storepass", new String(PASSWORD),
                    "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            Files.move(tmp.toPath(), keyStore.toPath(), StandardCopyOption.ATOMIC_MOVE);
            trustStore.delete();
        }
        if (!trustStore.isFile()) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, PASSWORD);
            }
            Certificate cert = ks.getCertificate("standin");
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("standin", cert);
            File tmp = File.createTempFile("standin-trust", ".p12", dir);
            try (OutputStream out = new FileOutputStream(tmp)) {
                ts.store(out, PASSWORD);
            }
            Files.move(tmp.toPath(), trustStore.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- request handling ----

    private void exchange(HttpExchange ex) throws IOException {
        Res res;
        String path = "";
        try {
            URI uri = ex.getRequestURI();
            path = uri.getPath() == null ? "" : uri.getPath().replaceAll("/+", "/").replaceAll("^/", "");
            byte[] body = Http.readBody(ex.getRequestBody(), ex.getRequestHeaders().getFirst("Content-Encoding"));
            res = route(ex.getRequestMethod().toUpperCase(), path, uri.getRawQuery(), ex, body);
            if (res == null) res = Http.error(404, "404", "no route for " + ex.getRequestMethod() + " /" + path);
        } catch (Http.Fail f) {
            res = Http.error(f.status, f.code, f.getMessage());
        } catch (RuntimeException e) {
            res = Http.error(500, "500", String.valueOf(e));
        }
        requestLog.add(ex.getRequestMethod() + " /" + path + " " + res.status);
        if (Boolean.getBoolean("standin.verbose")) System.err.println("[standin] " + ex.getRequestMethod() + " /" + path + " -> " + res.status);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        boolean noBody = res.status == 204 || res.status == 304 || ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    private Res route(String method, String path, String query, HttpExchange ex, byte[] body) {
        String[] s = path.split("/", 2);
        String first = s[0], rest = s.length > 1 ? s[1] : "";
        Req r = new Req(method, rest.replaceAll("/+$", ""), query, ex.getRequestHeaders(), body);
        if (path.isEmpty() || (first.equals("snap") && rest.isEmpty())) return auth.snap(r);
        if (first.equals("files")) return method.equals("GET") ? callerId.file(r, rest) : null;
        if (first.equals("assets")) return method.equals("GET") ? callerId.asset(r, rest) : null;
        if (first.equals("standin")) return admin(r);
        if (TYPES.contains(first)) {
            String[] v = rest.split("/", 2);
            if (v[0].matches("v\\d+")) rest = v.length > 1 ? v[1] : "";
        } else if (!first.matches("v\\d+")) {
            return null;
        }
        r = new Req(method, rest.replaceAll("/+$", ""), query, ex.getRequestHeaders(), body);
        if (r.path.startsWith("auth/")) return auth.handle(r);
        r.ctn = auth.bearer(r);
        Res res = account.handle(r);
        if (res == null) res = reports.handle(r);
        if (res == null) res = callerId.handle(r);
        if (res != null && res.status < 300) res.h("X-Hiya-Service-Tier", effectiveTier(r.ctn));
        return res;
    }

    /** Test admin under <base>/standin/. */
    private Res admin(Req r) {
        switch (r.method + " " + r.path) {
            case "GET push":
                if (r.q("token") == null) throw Http.fail(400, "missing token");
                return Http.ok(Http.el(takePushMessages(r.q("token"))));
            case "POST line":
                setLine(r.q("ctn") != null ? r.q("ctn") : Http.str(r.obj(), "ctn"));
                return Http.ok(Http.obj("ctn", line));
            case "POST profiles": {
                JsonElement e = r.json();
                for (JsonElement p : e.isJsonArray() ? e.getAsJsonArray() : List.of(e)) {
                    try {
                        addProfile(Http.GSON.fromJson(p, Profile.class));
                    } catch (IllegalArgumentException ex) {
                        throw Http.fail(400, ex.getMessage());
                    }
                }
                return Http.empty();
            }
            case "POST translations":
                r.obj().entrySet().forEach(en -> addTranslation(en.getKey(), en.getValue().getAsString()));
                return Http.empty();
            case "POST assets":
                if (r.q("path") == null) throw Http.fail(400, "missing path");
                putAsset(r.q("path"), r.body, r.q("type"));
                return Http.ok(Http.obj("url", assetUrl(r.q("path"))));
            case "POST hashCountries": {
                List<String> list = new ArrayList<>();
                r.arr().forEach(x -> list.add(x.getAsString()));
                setHashCountries(list.toArray(new String[0]));
                return Http.empty();
            }
            case "GET state": {
                String ctn = r.q("ctn") != null ? r.q("ctn") : line;
                AccountApi.Line l = account.line(ctn);
                synchronized (l) {
                    return Http.ok(Http.GSON.toJsonTree(l));
                }
            }
            case "GET log":
                return Http.ok(Http.el(requestLog));
            case "GET remote-config":
                return Http.ok(Http.el(remoteConfig));
            case "POST remote-config":
                r.obj().entrySet().forEach(en -> setRemoteConfig(en.getKey(), en.getValue().getAsString()));
                return Http.empty();
            default:
                return null;
        }
    }

    void queuePush(String fcmToken, Map<String, String> data) {
        java.util.function.BiConsumer<String, Map<String, String>> l = pushListener;
        if (l != null) {
            l.accept(fcmToken, new LinkedHashMap<>(data));
            return;
        }
        push.computeIfAbsent(fcmToken, k -> new ConcurrentLinkedDeque<>()).add(new LinkedHashMap<>(data));
    }

    void store(String kind, String body) {
        uploads.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(body);
    }

    // ---- test and start-command API ----

    /** "https://127.0.0.1:PORT", no trailing slash; map an API type to baseUrl() + "/" + type. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String trustStorePath() {
        return trustStore.getAbsolutePath();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The user line (CTN) that SNAP sign-ins and SDK grants are bound to. */
    public void setLine(String ctn) {
        if (ctn == null || ctn.isEmpty()) throw new IllegalArgumentException("empty ctn");
        line = ctn;
    }

    public String line() {
        return line;
    }

    /** Removes and returns the FCM data messages queued for an FCM token (oldest first). */
    public List<Map<String, String>> takePushMessages(String fcmToken) {
        List<Map<String, String>> out = new ArrayList<>();
        Deque<Map<String, String>> q = push.get(fcmToken);
        for (Map<String, String> m; q != null && (m = q.poll()) != null; ) out.add(m);
        return out;
    }

    /**
     * Hands every later data message straight to the listener (fcmToken, data) instead of queuing
     * it, e.g. for a Firebase-messaging stand-in; null goes back to queuing.
     */
    public void setPushListener(java.util.function.BiConsumer<String, Map<String, String>> listener) {
        pushListener = listener;
    }

    /** Queues any data message (e.g. a CallEventNotification) for an FCM token. */
    public void queuePushMessage(String fcmToken, Map<String, String> data) {
        queuePush(fcmToken, data);
    }

    public Profile addProfile(Profile p) {
        p.check();
        callerId.profiles.removeIf(x -> x.phone.equals(p.phone));
        callerId.profiles.add(p);
        callerId.changed();
        return p;
    }

    public Profile addProfile(String phone, String displayName, String reputationLevel) {
        return addProfile(new Profile(phone, displayName, reputationLevel));
    }

    public void addTranslation(String key, String text) {
        if (key.isEmpty() || text.isEmpty() || key.contains("\t")) throw new IllegalArgumentException("translation needs a key and a text");
        synchronized (callerId.translations) {
            callerId.translations.put(key.startsWith("~") ? key.substring(1) : key, text);
        }
        callerId.changed();
    }

    public void putAsset(String path, byte[] bytes) {
        putAsset(path, bytes, null);
    }

    public void putAsset(String path, byte[] bytes, String contentType) {
        String p = path.replaceAll("^/+", "");
        synchronized (callerId.assets) {
            callerId.assets.put(p, bytes.clone());
            callerId.assetTypes.put(p, contentType != null ? contentType : CallerIdApi.guessType(p));
        }
    }

    public String assetUrl(String path) {
        return baseUrl + "/assets/" + path.replaceAll("^/+", "");
    }

    /** ISO country codes whose numbers the app sends hashed (hash/hashCountries). */
    /** A Remote Config value that the Firebase stand-in's fetchAndActivate then receives. */
    public void setRemoteConfig(String key, String value) {
        remoteConfig.put(key, value);
    }

    public void setHashCountries(String... countries) {
        callerId.hashCountries.clear();
        callerId.hashCountries.addAll(Arrays.asList(countries));
        callerId.changed();
    }

    /** The hashed form "cc/$0..." of a normalized number "cc/national", as the app computes it. */
    public static String hashedPhone(String normalized) {
        return CallerIdApi.hashed(normalized);
    }

    public void setTokenLifetimeSeconds(int seconds) {
        auth.tokenLifetimeSeconds = seconds;
    }

    public void revokeAccessTokens() {
        auth.revokeAccessTokens();
    }

    public void setTrialDays(int days) {
        account.trialDays = days;
    }

    public void setProfileCacheMaxAge(int seconds) {
        callerId.cacheMaxAgeSeconds = seconds;
    }

    public void setTags(String ctn, String... tags) {
        AccountApi.Line l = account.line(ctn);
        synchronized (l) {
            l.tags.clear();
            l.tags.addAll(Arrays.asList(tags));
        }
    }

    /** Gives the line a tier before it signs up, as the carrier gives its plan (Premium/Basic/None). */
    public void setTier(String ctn, String tier) {
        AccountApi.Line l = account.line(ctn);
        synchronized (l) {
            l.tier = tier;
        }
    }

    /** Makes service_plans answer is_eligible=false with this reason (null code = eligible again). */
    public void setIneligible(String ctn, String code, String description) {
        AccountApi.Line l = account.line(ctn);
        synchronized (l) {
            l.ineligibleCode = code;
            l.ineligibleText = description;
        }
    }

    /** Raw bodies stored per kind: eventProfile, events, feedback, track_events, performance, push_token. */
    public List<String> uploads(String kind) {
        return new ArrayList<>(uploads.getOrDefault(kind, List.of()));
    }

    public List<String> requestLog() {
        return new ArrayList<>(requestLog);
    }

    private <T> T read(String ctn, java.util.function.Function<AccountApi.Line, T> f) {
        AccountApi.Line l = account.line(ctn);
        synchronized (l) {
            return f.apply(l);
        }
    }

    public List<JsonObject> denyList(String ctn) {
        return read(ctn, l -> new ArrayList<>(l.deny.values()));
    }

    public List<JsonObject> allowList(String ctn) {
        return read(ctn, l -> new ArrayList<>(l.allow.values()));
    }

    /** Reports submitted about a number (any written form). */
    public List<JsonObject> reports(String phone) {
        List<JsonObject> out = new ArrayList<>();
        for (ReportsApi.Report x : reports.about(phone)) out.add(x.json);
        return out;
    }

    /** Subscribed tier of the line (Premium/Basic/None), without a trial. */
    public String tier(String ctn) {
        return read(ctn, l -> l.tier);
    }

    /** Tier the server answers with now (an active trial gives Premium). */
    public String effectiveTier(String ctn) {
        return read(ctn, AccountApi.Line::effectiveTier);
    }

    public boolean isRegistered(String ctn) {
        return read(ctn, l -> l.registered);
    }

    public boolean isTrialActive(String ctn) {
        return read(ctn, AccountApi.Line::trialActive);
    }

    public List<JsonObject> trialResponses(String ctn) {
        return read(ctn, l -> new ArrayList<>(l.trialResponses));
    }

    public List<JsonObject> receipts(String ctn) {
        return read(ctn, l -> new ArrayList<>(l.receipts));
    }

    public Set<String> acceptedTerms(String ctn) {
        return read(ctn, l -> Set.copyOf(l.acceptedTerms));
    }

    public String consent(String ctn) {
        return read(ctn, l -> l.consent);
    }

    public String pushToken(String ctn) {
        return read(ctn, l -> l.pushToken);
    }

    public Set<String> contacts(String ctn) {
        return read(ctn, l -> Set.copyOf(l.contacts));
    }

    public String contactsStatus(String ctn) {
        return read(ctn, l -> l.uploadStatus);
    }

    public String nonContactsConfig(String ctn) {
        return read(ctn, l -> l.nonContacts);
    }

    /** Blocking type (Off/Default/Custom) and the custom actions per category. */
    public String blockingType(String ctn) {
        return read(ctn, l -> l.blockingType);
    }

    public Map<String, String> blockingActions(String ctn) {
        return read(ctn, l -> new LinkedHashMap<>(l.blockingActions));
    }

    public List<JsonObject> callLog(String ctn) {
        return read(ctn, l -> new ArrayList<>(l.callLog));
    }

    /** The carrier saw a call between the line and a number; termination e.g. "Answer", "ManualBlocked". */
    public void logCall(String ctn, String phone, String termination, long time) {
        account.logCall(ctn, callerId.callLogEntry(phone, "Call", "Incoming", Http.iso(time), 0, termination, callerId.findRaw(phone)));
    }

    /** Another user reported a number: the report counts in its statistics and report list. */
    public void addReport(String phone, int category, String comment) {
        JsonObject report = Http.obj("category", category, "comment", Http.obj("str", comment), "phone", phone,
                "timestamp", Http.iso(System.currentTimeMillis()), "id", java.util.UUID.randomUUID().toString());
        synchronized (reports.reports) {
            reports.reports.add(new ReportsApi.Report(report, phone, "another line", category));
        }
    }

    /** A deny rule the line made elsewhere: a number ("+1..."), or with phone null a private caller's hash. */
    public void addDenyRule(String ctn, String phone, String privateNumberHash, String label) {
        AccountApi.Line l = account.line(ctn);
        synchronized (l) {
            AccountApi.putRule(Http.obj("label", label, "phone", phone, "privateNumberHash", privateNumberHash,
                    "type", phone == null ? "PrivatePhoneNumberRule" : null), l.deny, l.allow);
        }
    }
}
