/*
 * Dagger Factory that builds AdobeAnalyticsManagerImpl instances from four providers. create only
 * wraps the providers. Each get reads every provider at call time and hands the values to
 * newInstance, which calls the constructor with context, settings, event bus and config in that
 * order. No instance is cached here, so any sharing depends on the providers supplied and on the
 * scope of the component using this factory.
 */
package com.quavidex.aegis.analytics;

import android.content.Context;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdobeAnalyticsManagerImpl_Factory implements Factory<AdobeAnalyticsManagerImpl> {
    private final Provider<Context> contextProvider;

    private final Provider<AppSettings> preferencesProvider;

    private final Provider<EventBus> utilProvider;

    private final Provider<AppConfig> managerProvider;

    public AdobeAnalyticsManagerImpl_Factory(Provider<Context> contextProvider, Provider<AppSettings> preferencesProvider, Provider<EventBus> utilProvider, Provider<AppConfig> managerProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.utilProvider = utilProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public AdobeAnalyticsManagerImpl get() {
        // Providers are read in constructor order on every call, and each call yields a new
        // manager.
        return newInstance(contextProvider.get(), preferencesProvider.get(), utilProvider.get(), managerProvider.get());
    }

    public static AdobeAnalyticsManagerImpl_Factory create(Provider<Context> contextProvider, Provider<AppSettings> preferencesProvider, Provider<EventBus> utilProvider, Provider<AppConfig> managerProvider) {
        return new AdobeAnalyticsManagerImpl_Factory(contextProvider, preferencesProvider, utilProvider, managerProvider);
    }

    public static AdobeAnalyticsManagerImpl newInstance(Context context, AppSettings preferences, EventBus util, AppConfig manager) {
        return new AdobeAnalyticsManagerImpl(context, preferences, util, manager);
    }
}
