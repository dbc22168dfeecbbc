// Stand-in for com.google.firebase.perf.FirebasePerformance (not served here).
// getInstance(), isPerformanceCollectionEnabled() (true, the library's default), newTrace(name).
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {}

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public boolean isPerformanceCollectionEnabled() {
        return true;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
