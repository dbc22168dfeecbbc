/*
 * Dagger Factory that makes a new FirebaseAnalyticsManager on each get, resolving the Context and
 * AppConfig providers at call time.
 */
package com.quavidex.aegis.analytics;

import android.content.Context;

import com.quavidex.aegis.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelperFactory implements Factory<FirebaseAnalyticsManager> {
    private final Provider<Context> contextProvider;

    private final Provider<AppConfig> managerProvider;

    public HelperFactory(Provider<Context> contextProvider, Provider<AppConfig> managerProvider) {
        this.contextProvider = contextProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public FirebaseAnalyticsManager get() {
        return newInstance(contextProvider.get(), managerProvider.get());
    }

    public static HelperFactory create(Provider<Context> contextProvider, Provider<AppConfig> managerProvider) {
        return new HelperFactory(contextProvider, managerProvider);
    }

    /**
     * Builds directly from already-resolved values, without touching any provider.
     */
    public static FirebaseAnalyticsManager newInstance(Context context, AppConfig manager) {
        return new FirebaseAnalyticsManager(context, manager);
    }
}
