package com.quavidex.aegis.ui.calllog;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager;
import com.quavidex.aegis.preferences.AppSettings;

import d.b.b_2;

import f.a.a;

/**
 * Produces CallLogViewModel instances. get() builds a new one on every call from the values its
 * three providers return.
 */
public final class PermissionPresenterFactory implements b_2<CallLogViewModel> {
    private final a<ReadWriteContactsPermissionManager> managerProvider;

    private final a<AppSettings> helperProvider;

    private final a<EventCallbacks> analyticsProvider;

    public PermissionPresenterFactory(
            a<ReadWriteContactsPermissionManager> managerProvider,
            a<AppSettings> helperProvider,
            a<EventCallbacks> analyticsProvider
    ) {
        this.managerProvider = managerProvider;
        this.helperProvider = helperProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static PermissionPresenterFactory create(
            a<ReadWriteContactsPermissionManager> managerProvider,
            a<AppSettings> helperProvider,
            a<EventCallbacks> analyticsProvider
    ) {
        return new PermissionPresenterFactory(managerProvider, helperProvider, analyticsProvider);
    }

    /**
     * Builds the view model directly from ready values, without going through the providers.
     */
    public static CallLogViewModel newInstance(
            ReadWriteContactsPermissionManager manager,
            AppSettings helper,
            EventCallbacks analytics
    ) {
        return new CallLogViewModel(manager, helper, analytics);
    }

    @Override
    public CallLogViewModel get() {
        return newInstance(managerProvider.get(), helperProvider.get(), analyticsProvider.get());
    }
}
