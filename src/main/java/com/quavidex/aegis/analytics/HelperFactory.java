package com.quavidex.aegis.analytics;

import android.content.Context;

import com.quavidex.aegis.config.AppConfig;

import d.b.b_2;

import f.a.a;

/**
 * Each get() builds a new FirebaseAnalyticsManager from the current context and config provider
 * values. No instance is kept.
 */
public final class HelperFactory implements b_2<FirebaseAnalyticsManager> {
    private final a<Context> contextProvider;

    private final a<AppConfig> managerProvider;

    public HelperFactory(a<Context> contextProvider, a<AppConfig> managerProvider) {
        this.contextProvider = contextProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public FirebaseAnalyticsManager get() {
        return newInstance(contextProvider.get(), managerProvider.get());
    }

    public static HelperFactory create(a<Context> contextProvider, a<AppConfig> managerProvider) {
        return new HelperFactory(contextProvider, managerProvider);
    }

    public static FirebaseAnalyticsManager newInstance(Context context, AppConfig manager) {
        return new FirebaseAnalyticsManager(context, manager);
    }
}
