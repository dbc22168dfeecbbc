package com.quavidex.aegis.analytics;

import android.content.Context;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.util.EventBus;

import d.b.b_2;

import f.a.a;

/**
 * Creates a new AdobeAnalyticsManagerImpl on every get(). Nothing is cached here, so any scoping
 * has to come from whoever wraps this factory.
 */
public final class AdobeAnalyticsManagerImpl_Factory implements b_2<AdobeAnalyticsManagerImpl> {
    private final a<Context> contextProvider;

    private final a<AppSettings> preferencesProvider;

    private final a<EventBus> utilProvider;

    private final a<AppConfig> managerProvider;

    public AdobeAnalyticsManagerImpl_Factory(a<Context> contextProvider, a<AppSettings> preferencesProvider, a<EventBus> utilProvider, a<AppConfig> managerProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.utilProvider = utilProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public AdobeAnalyticsManagerImpl get() {
        // The providers are queried at get() time, not at construction, so each call sees their
        // current values.
        return newInstance(contextProvider.get(), preferencesProvider.get(), utilProvider.get(), managerProvider.get());
    }

    public static AdobeAnalyticsManagerImpl_Factory create(a<Context> contextProvider, a<AppSettings> preferencesProvider, a<EventBus> utilProvider, a<AppConfig> managerProvider) {
        return new AdobeAnalyticsManagerImpl_Factory(contextProvider, preferencesProvider, utilProvider, managerProvider);
    }

    /**
     * The argument order must match the constructor: context, preferences, util, manager.
     */
    public static AdobeAnalyticsManagerImpl newInstance(Context context, AppSettings preferences, EventBus util, AppConfig manager) {
        return new AdobeAnalyticsManagerImpl(context, preferences, util, manager);
    }
}
