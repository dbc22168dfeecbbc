package com.quavidex.aegis.viewmodel;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.manager.CallLogManager;
import com.quavidex.aegis.manager.LookupManager;

import d.b.b_2;

import f.a.a;

/**
 * Each get() builds a new RatingViewModel; nothing is cached between calls.
 */
public final class PresenterFactory implements b_2<RatingViewModel> {
    private final a<AppSettings> serviceProvider;
    private final a<LookupManager> userManagerProvider;
    private final a<CallLogManager> deviceManagerProvider;
    private final a<EventCallbacks> analyticsProvider;

    /**
     * Arguments are stored unchecked; a null one fails with a NullPointerException only when get()
     * runs.
     */
    public PresenterFactory(a<AppSettings> serviceProvider, a<LookupManager> userManagerProvider, a<CallLogManager> deviceManagerProvider, a<EventCallbacks> analyticsProvider) {
        this.serviceProvider = serviceProvider;
        this.userManagerProvider = userManagerProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static PresenterFactory create(a<AppSettings> serviceProvider, a<LookupManager> userManagerProvider, a<CallLogManager> deviceManagerProvider, a<EventCallbacks> analyticsProvider) {
        return new PresenterFactory(serviceProvider, userManagerProvider, deviceManagerProvider, analyticsProvider);
    }

    /**
     * Builds directly from ready dependencies, bypassing the four held objects.
     */
    public static RatingViewModel newInstance(AppSettings service, LookupManager userManager, CallLogManager deviceManager, EventCallbacks analytics) {
        return new RatingViewModel(service, userManager, deviceManager, analytics);
    }

    /**
     * Calls get() on each held object once per call, in constructor argument order.
     */
    @Override public RatingViewModel get() {
        return newInstance(serviceProvider.get(), userManagerProvider.get(), deviceManagerProvider.get(), analyticsProvider.get());
    }
}
