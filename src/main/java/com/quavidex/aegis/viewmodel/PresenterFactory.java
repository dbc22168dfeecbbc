/*
 * Builds RatingViewModel instances for a Dagger Factory. It keeps four providers and, on each get,
 * takes one value from each and passes them in constructor order to newInstance. The static create
 * and newInstance methods let code wire the factory, or build a view model directly, without going
 * through get.
 */
package com.quavidex.aegis.viewmodel;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.manager.CallLogManager;
import com.quavidex.aegis.manager.LookupManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<RatingViewModel> {
    /**
     * Field names do not match their types: serviceProvider supplies AppSettings,
     * userManagerProvider supplies LookupManager, and deviceManagerProvider supplies
     * CallLogManager.
     */
    private final Provider<AppSettings> serviceProvider;
    private final Provider<LookupManager> userManagerProvider;
    private final Provider<CallLogManager> deviceManagerProvider;
    private final Provider<EventCallbacks> analyticsProvider;

    public PresenterFactory(Provider<AppSettings> serviceProvider, Provider<LookupManager> userManagerProvider, Provider<CallLogManager> deviceManagerProvider, Provider<EventCallbacks> analyticsProvider) {
        this.serviceProvider = serviceProvider;
        this.userManagerProvider = userManagerProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Same as calling the constructor; each call returns a new factory.
     */
    public static PresenterFactory create(Provider<AppSettings> serviceProvider, Provider<LookupManager> userManagerProvider, Provider<CallLogManager> deviceManagerProvider, Provider<EventCallbacks> analyticsProvider) {
        return new PresenterFactory(serviceProvider, userManagerProvider, deviceManagerProvider, analyticsProvider);
    }

    /**
     * Argument order must match the RatingViewModel constructor: settings, lookup manager, call
     * log manager, event callbacks.
     */
    public static RatingViewModel newInstance(AppSettings service, LookupManager userManager, CallLogManager deviceManager, EventCallbacks analytics) {
        return new RatingViewModel(service, userManager, deviceManager, analytics);
    }

    /**
     * Queries every provider on each call and builds a new RatingViewModel, so each call returns a
     * distinct view model; whether its dependencies are shared depends on each provider.
     */
    @Override public RatingViewModel get() {
        return newInstance(serviceProvider.get(), userManagerProvider.get(), deviceManagerProvider.get(), analyticsProvider.get());
    }
}
