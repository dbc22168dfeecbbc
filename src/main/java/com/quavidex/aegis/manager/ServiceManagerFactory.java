/*
 * Dagger factory for SnapAuthManager that holds nine providers and builds a new manager on every
 * get call. create only stores the providers. get takes one value from each, in constructor order,
 * and hands them to newInstance, which callers with ready values can use directly. The set
 * includes two Scheduler providers of the same type. Nothing is cached between calls, so every get
 * draws all nine values again.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.util.ConnectionMonitor;
import com.quavidex.api.aegis.data.api.AuthGrantApi;
import com.quavidex.api.data.auth.AuthApi;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ServiceManagerFactory implements Factory<SnapAuthManager> {

    /**
     * Each provider is read only in get; holding providers rather than values postpones their
     * resolution until a manager is built.
     */
    private final Provider<SnapApiFactory> dataSourceProvider;
    private final Provider<AuthGrantApi> apiProvider;
    private final Provider<AuthApi> dtoMapperProvider;
    private final Provider<AegisService> cacheProvider;
    private final Provider<app.prefs.TokenStorage> analyticsProvider;
    private final Provider<AegisPreferences> preferencesProvider;
    private final Provider<ConnectionMonitor> localeProvider;
    /**
     * The two Scheduler providers share a type, so only their positions keep them apart: io is
     * eighth and main is ninth in every signature here.
     */
    private final Provider<Scheduler> ioSchedulerProvider;
    private final Provider<Scheduler> mainSchedulerProvider;

    public ServiceManagerFactory(
            Provider<SnapApiFactory> dataSourceProvider,
            Provider<AuthGrantApi> apiProvider,
            Provider<AuthApi> dtoMapperProvider,
            Provider<AegisService> cacheProvider,
            Provider<app.prefs.TokenStorage> analyticsProvider,
            Provider<AegisPreferences> preferencesProvider,
            Provider<ConnectionMonitor> localeProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider) {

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

    /**
     * Returns a new factory holding the nine providers; none of them is called until get.
     */
    public static ServiceManagerFactory create(
            Provider<SnapApiFactory> dataSourceProvider,
            Provider<AuthGrantApi> apiProvider,
            Provider<AuthApi> dtoMapperProvider,
            Provider<AegisService> cacheProvider,
            Provider<app.prefs.TokenStorage> analyticsProvider,
            Provider<AegisPreferences> preferencesProvider,
            Provider<ConnectionMonitor> localeProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider) {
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
     * The argument order must follow the SnapAuthManager constructor exactly. Swapping the two
     * schedulers would still compile but would change which scheduler the manager gets for which
     * role.
     */
    public static SnapAuthManager newInstance(
            SnapApiFactory dataSourceFactory,
            AuthGrantApi api,
            AuthApi dtoMapper,
            AegisService cache,
            app.prefs.TokenStorage analytics,
            AegisPreferences preferences,
            ConnectionMonitor locale,
            Scheduler ioScheduler,
            Scheduler mainScheduler) {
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

    /**
     * Every call draws all nine values from their providers at that moment and builds a new
     * manager.
     */
    @Override
    public SnapAuthManager get() {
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
