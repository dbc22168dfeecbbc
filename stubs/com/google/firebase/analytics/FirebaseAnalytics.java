// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (not served here).
// getInstance(Context) and logEvent(name, params): events are only written to the debug log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "logEvent " + name + " " + params);
    }
}
