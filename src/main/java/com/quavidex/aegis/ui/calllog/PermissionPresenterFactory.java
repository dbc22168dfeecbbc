/*
 * Provider-backed factory for CallLogViewModel: create wraps three Provider instances, get asks
 * each for a value and passes them to newInstance, and newInstance calls the CallLogViewModel
 * constructor directly. Each get builds a new view model, so whether its dependencies are shared
 * depends only on what the providers return.
 */
package com.quavidex.aegis.ui.calllog;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager;
import com.quavidex.aegis.preferences.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionPresenterFactory implements Factory<CallLogViewModel> {
    private final Provider<ReadWriteContactsPermissionManager> managerProvider;

    private final Provider<AppSettings> helperProvider;

    private final Provider<EventCallbacks> analyticsProvider;

    public PermissionPresenterFactory(
            Provider<ReadWriteContactsPermissionManager> managerProvider,
            Provider<AppSettings> helperProvider,
            Provider<EventCallbacks> analyticsProvider
    ) {
        this.managerProvider = managerProvider;
        this.helperProvider = helperProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static PermissionPresenterFactory create(
            Provider<ReadWriteContactsPermissionManager> managerProvider,
            Provider<AppSettings> helperProvider,
            Provider<EventCallbacks> analyticsProvider
    ) {
        // Only stores the providers; nothing is fetched until get is called.
        return new PermissionPresenterFactory(managerProvider, helperProvider, analyticsProvider);
    }

    public static CallLogViewModel newInstance(
            ReadWriteContactsPermissionManager manager,
            AppSettings helper,
            EventCallbacks analytics
    ) {
        return new CallLogViewModel(manager, helper, analytics);
    }

    @Override
    public CallLogViewModel get() {
        // Values are fetched in constructor order: permission manager, settings, analytics.
        return newInstance(managerProvider.get(), helperProvider.get(), analyticsProvider.get());
    }
}
