// Stand-in for com.google.firebase.installations.FirebaseInstallations (not served here).
// getInstance(), getId() and delete(): the installation id is made once (22 random URL-safe Base64
// characters) and kept in the app's SharedPreferences until delete().
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstallations {
    static final String PREFS = "com.google.firebase.standin";
    private static final String KEY_ID = "installation_id";
    private static FirebaseInstallations instance;

    private final FirebaseApp app;

    private FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstallations getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseInstallations(app);
        return instance;
    }

    public Task<String> getId() {
        synchronized (FirebaseInstallations.class) {
            SharedPreferences prefs = prefs();
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                byte[] b = new byte[16];
                new SecureRandom().nextBytes(b);
                id = Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                prefs.edit().putString(KEY_ID, id).commit();
            }
            return Tasks.forResult(id);
        }
    }

    /** Forgets the id; the next getId() makes a new one. */
    public Task<Void> delete() {
        synchronized (FirebaseInstallations.class) {
            prefs().edit().remove(KEY_ID).commit();
        }
        return Tasks.forResult(null);
    }

    private SharedPreferences prefs() {
        return app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
