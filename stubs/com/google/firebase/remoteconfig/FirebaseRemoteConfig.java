// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served
// here). Values are strings: the activated ones (from the last fetch) win over the defaults.
// Members: getInstance(), setConfigSettingsAsync, setDefaultsAsync(Map) / (int xmlResId: a
// <defaultsMap><entry><key/><value/></entry></defaultsMap> resource), fetchAndActivate(),
// getString, getBoolean, getLong.
// fetchAndActivate(): when the system property "aegis.server" holds a base URL (e.g.
// https://127.0.0.1:8443), GET <base>/standin/remote-config over HttpsURLConnection, a JSON object
// whose values become the activated values; the Task's result is true when they changed. A failed
// fetch fails the Task with FirebaseRemoteConfigClientException (cause: the IOException). Without the
// property nothing is fetched and the Task's result is false.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    /** System property with the stand-in server's base URL. */
    static final String SERVER_PROPERTY = "aegis.server";
    private static final int TIMEOUT_MS = 10_000;
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private volatile Map<String, String> defaults = Collections.emptyMap();
    private volatile Map<String, String> activated = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults; each value is kept as its String.valueOf. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (e.getValue() != null) m.put(e.getKey(), String.valueOf(e.getValue()));
        }
        this.defaults = Collections.unmodifiableMap(m);
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with those of an XML resource of the app. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> m = new HashMap<>();
        try (XmlResourceParser p = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = p.getName();
                    if ("entry".equals(tag)) { key = null; value = null; }
                    else if ("key".equals(tag)) key = "";
                    else if ("value".equals(tag)) value = "";
                } else if (ev == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key += p.getText();
                    else if ("value".equals(tag)) value += p.getText();
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(p.getName()) && key != null && value != null) m.put(key, value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        this.defaults = Collections.unmodifiableMap(m);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            result.setResult(false);
            return result.getTask();
        }
        Thread t = new Thread(() -> {
            Map<String, String> fetched;
            try {
                fetched = fetch(server);
            } catch (IOException | RuntimeException e) {
                result.setException(new FirebaseRemoteConfigClientException("The client had an error while calling the backend!",
                        e instanceof IOException ? e : new IOException(e)));
                return;
            }
            boolean changed = !fetched.equals(activated);
            activated = fetched;
            result.setResult(changed);
        }, "remote-config-fetch");
        t.setDaemon(true);
        t.start();
        return result.getTask();
    }

    private static Map<String, String> fetch(String server) throws IOException {
        URL url = new URL(server.replaceAll("/+$", "") + "/standin/remote-config");
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        try {
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            c.setRequestProperty("Accept", "application/json");
            int status = c.getResponseCode();
            if (status != 200) throw new IOException("remote config fetch: HTTP " + status);
            String body;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            JSONObject json = new JSONObject(body);
            Map<String, String> m = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                if (!json.isNull(k)) m.put(k, String.valueOf(json.get(k)));
            }
            return Collections.unmodifiableMap(m);
        } catch (org.json.JSONException e) {
            throw new IOException("remote config fetch: not a JSON object", e);
        } finally {
            c.disconnect();
        }
    }

    private String value(String key) {
        String v = activated.get(key);
        return v != null ? v : defaults.get(key);
    }

    public String getString(String key) {
        String v = value(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        if (v == null) return DEFAULT_VALUE_FOR_BOOLEAN;
        switch (v.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "1": case "true": case "t": case "yes": case "y": case "on":
                return true;
            // A value that spells neither true nor false gives false here at once; the real
            // library would then try the default value for the key before falling back to false.
            default:
                return false;
        }
    }

    public long getLong(String key) {
        String v = value(key);
        if (v == null) return DEFAULT_VALUE_FOR_LONG;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }
}
