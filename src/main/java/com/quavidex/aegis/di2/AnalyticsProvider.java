package com.quavidex.aegis.di2;

import android.content.Context;

import app.network.interceptor.a;

public final class AnalyticsProvider implements d.b.b_2<a> {
    private final f.a.a<Context> contextProvider;

    public AnalyticsProvider(f.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Builds a new interceptor from the given context on every call.
     */
    public static a provideAnalytics(Context context) {
        a interceptor = ApiModule.provideAnalytics(context);
        d.b.d_2.d(interceptor);
        return interceptor;
    }

    public static AnalyticsProvider create(f.a.a<Context> contextProvider) {
        return new AnalyticsProvider(contextProvider);
    }

    @Override
    public a get() {
        // Reads the context provider on every get().
        return provideAnalytics(contextProvider.get());
    }
}
