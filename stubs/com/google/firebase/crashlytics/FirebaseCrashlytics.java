// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (not served here).
// getInstance(), log, recordException, setUserId: nothing is recorded or sent.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }

    public void setUserId(String identifier) {
    }
}
