package com.quavidex.aegis.manager;

import com.quavidex.aegis.util.ConnectionMonitor;
import com.quavidex.api.aegis.data.api.AuthGrantApi;
import com.quavidex.api.data.auth.AuthApi;

import d.b.b_2;

import e.b.p.b.v;

import f.a.a;

/**
 * Produces a new SnapAuthManager on each get(); nothing is cached.
 */
public final class ServiceManagerFactory implements b_2<SnapAuthManager> {

    private final a<SnapApiFactory> dataSourceProvider;
    private final a<AuthGrantApi> apiProvider;
    private final a<AuthApi> dtoMapperProvider;
    private final a<AegisService> cacheProvider;
    private final a<c.d.a.e.a> analyticsProvider;
    private final a<AegisPreferences> preferencesProvider;
    private final a<ConnectionMonitor> localeProvider;
    /**
     * Both scheduler providers have type v, so swapping the io and main ones would still compile.
     */
    private final a<v> ioSchedulerProvider;
    private final a<v> mainSchedulerProvider;

    /**
     * All nine providers are stored as they are and read only in get().
     */
    public ServiceManagerFactory(
            a<SnapApiFactory> dataSourceProvider,
            a<AuthGrantApi> apiProvider,
            a<AuthApi> dtoMapperProvider,
            a<AegisService> cacheProvider,
            a<c.d.a.e.a> analyticsProvider,
            a<AegisPreferences> preferencesProvider,
            a<ConnectionMonitor> localeProvider,
            a<v> ioSchedulerProvider,
            a<v> mainSchedulerProvider) {

        this.dataSourceProvider = dataSourceProvider;
        this.apiProvider = apiProvider;
        this.dtoMapperProvider = dtoMapperProvider;
        this.cacheProvider = cacheProvider;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.localeProvider = localeProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
    }

    public static ServiceManagerFactory create(
            a<SnapApiFactory> dataSourceProvider,
            a<AuthGrantApi> apiProvider,
            a<AuthApi> dtoMapperProvider,
            a<AegisService> cacheProvider,
            a<c.d.a.e.a> analyticsProvider,
            a<AegisPreferences> preferencesProvider,
            a<ConnectionMonitor> localeProvider,
            a<v> ioSchedulerProvider,
            a<v> mainSchedulerProvider) {
        return new ServiceManagerFactory(
                dataSourceProvider,
                apiProvider,
                dtoMapperProvider,
                cacheProvider,
                analyticsProvider,
                preferencesProvider,
                localeProvider,
                ioSchedulerProvider,
                mainSchedulerProvider);
    }

    /**
     * Arguments are passed by position in SnapAuthManager's constructor order. The two v
     * schedulers cannot be told apart by type, so their order must be kept by hand.
     */
    public static SnapAuthManager newInstance(
            SnapApiFactory dataSourceFactory,
            AuthGrantApi api,
            AuthApi dtoMapper,
            AegisService cache,
            c.d.a.e.a analytics,
            AegisPreferences preferences,
            ConnectionMonitor locale,
            v ioScheduler,
            v mainScheduler) {
        return new SnapAuthManager(
                dataSourceFactory,
                api,
                dtoMapper,
                cache,
                analytics,
                preferences,
                locale,
                ioScheduler,
                mainScheduler);
    }

    @Override
    public SnapAuthManager get() {
        // Every provider is read on each call, so each manager gets whatever those providers
        // return at that moment.
        return newInstance(
                dataSourceProvider.get(),
                apiProvider.get(),
                dtoMapperProvider.get(),
                cacheProvider.get(),
                analyticsProvider.get(),
                preferencesProvider.get(),
                localeProvider.get(),
                ioSchedulerProvider.get(),
                mainSchedulerProvider.get());
    }
}
