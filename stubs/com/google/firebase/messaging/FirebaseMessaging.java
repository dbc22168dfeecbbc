// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, not served here).
// Members: getInstance(), getToken() (a token made once per install, kept in the app's
// SharedPreferences), deleteToken().
// Delivery: once getToken() has made a token and the system property "aegis.server" holds the
// stand-in server's base URL, one daemon thread polls GET <base>/standin/push?token=<token> (a JSON
// list of string maps) about every 250 ms and hands each message to the app's messaging service:
// the service the manifest declares for action com.google.firebase.MESSAGING_EVENT, made once per
// application, given the application context, onCreate() once, then onMessageReceived(RemoteMessage).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final String PREFS = "com.google.firebase.standin";
    private static final String KEY_TOKEN = "messaging_token";
    private static final String SERVER_PROPERTY = "aegis.server";
    private static final long POLL_MS = 250;

    private static FirebaseMessaging instance;
    private static Thread poller;

    private final FirebaseApp app;
    private FirebaseMessagingService service; // made on the first message, used by the poller only

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseMessaging(app);
        return instance;
    }

    public Task<String> getToken() {
        String token;
        synchronized (FirebaseMessaging.class) {
            SharedPreferences prefs = prefs();
            token = prefs.getString(KEY_TOKEN, null);
            // A newly made token is never passed to the app's service through onNewToken here,
            // whereas the real library calls onNewToken whenever it makes a new token.
            if (token == null) {
                byte[] b = new byte[32];
                new SecureRandom().nextBytes(b);
                token = "standin:" + Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
        }
        startPolling();
        // The returned Task is already complete with a token made on the device; the real getToken
        // obtains its token from the messaging backend and may complete later.
        return Tasks.forResult(token);
    }

    /** Forgets the token; the next getToken() makes a new one. */
    public Task<Void> deleteToken() {
        synchronized (FirebaseMessaging.class) {
            // Only the stored copy is removed; the real deleteToken also invalidates the token
            // with the messaging backend.
            prefs().edit().remove(KEY_TOKEN).commit();
        }
        return Tasks.forResult(null);
    }

    private SharedPreferences prefs() {
        return app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized void startPolling() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (poller != null || server == null || server.isEmpty()) return;
        poller = new Thread(FirebaseMessaging::pollLoop, "firebase-messaging-standin");
        poller.setDaemon(true);
        poller.start();
    }

    private static void pollLoop() {
        while (true) {
            try {
                Thread.sleep(POLL_MS);
                pollOnce();
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                Log.w(TAG, "push poll failed: " + t);
            }
        }
    }

    /** One poll for the current application's token; nothing is taken from the server without a service to hand it to. */
    private static void pollOnce() throws Exception {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) return;
        FirebaseMessaging fm = getInstance();
        String token;
        synchronized (FirebaseMessaging.class) {
            token = fm.prefs().getString(KEY_TOKEN, null);
        }
        if (token == null || fm.serviceClassName() == null) return;
        URL url = new URL(server.replaceAll("/+$", "") + "/standin/push?token=" + URLEncoder.encode(token, "UTF-8"));
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        String body;
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            if (c.getResponseCode() != 200) return;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
        JSONArray messages = new JSONArray(body);
        for (int i = 0; i < messages.length(); i++) {
            JSONObject o = messages.getJSONObject(i);
            Map<String, String> data = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                data.put(k, o.isNull(k) ? null : String.valueOf(o.get(k)));
            }
            try {
                fm.deliver(new RemoteMessage(data));
            } catch (Exception e) {
                Log.w(TAG, "push message not delivered: " + data, e);
            }
        }
    }

    private String serviceClassName() {
        Context ctx = app.getApplicationContext();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentServices(intent, 0);
        if (found == null || found.isEmpty() || found.get(0).serviceInfo == null) return null;
        return found.get(0).serviceInfo.name;
    }

    private void deliver(RemoteMessage message) throws Exception {
        if (service == null) {
            Context ctx = app.getApplicationContext();
            Class<?> cls = Class.forName(serviceClassName(), true, ctx.getClassLoader());
            FirebaseMessagingService s = (FirebaseMessagingService) cls.getDeclaredConstructor().newInstance();
            s.attachStandIn(ctx);
            s.onCreate();
            service = s;
        }
        service.onMessageReceived(message);
    }
}
