// Stand-in for com.google.firebase.perf.metrics.Trace (firebase-perf, not served here).
// start, stop, incrementMetric, putMetric: nothing is recorded or sent.
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void stop() {
    }

    public void incrementMetric(String metricName, long incrementBy) {
    }

    public void putMetric(String metricName, long value) {
    }
}
