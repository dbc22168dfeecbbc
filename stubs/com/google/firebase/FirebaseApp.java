// Stand-in for com.google.firebase.FirebaseApp (firebase-common, not served here). Holds the
// application context the other Firebase stand-ins (installations, messaging, remote config) use.
// Members: initializeApp(Context), getApps(Context), getInstance(), getApplicationContext().
// Like the real library's start-up provider, getInstance() sets the default app up from the running
// Application when nothing did; and it follows the Application when that changes (a new test).
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Sets the default app up for this application; the same app again returns the same instance. */
    public static FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            if (defaultApp == null || defaultApp.applicationContext != app) defaultApp = new FirebaseApp(app);
            return defaultApp;
        }
    }

    /** The apps set up so far: the default one, once initializeApp (or getInstance) ran. */
    public static List<FirebaseApp> getApps(Context context) {
        synchronized (LOCK) {
            List<FirebaseApp> apps = new ArrayList<>();
            if (defaultApp != null) apps.add(defaultApp);
            return apps;
        }
    }

    public static FirebaseApp getInstance() {
        Context current = currentApplication();
        synchronized (LOCK) {
            if (current != null && (defaultApp == null || defaultApp.applicationContext != current)) {
                return initializeApp(current);
            }
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
