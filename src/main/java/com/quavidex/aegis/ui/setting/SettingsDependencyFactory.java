/*
 * Dagger factory that builds PlanDetailsViewModel. get pulls a value from each provider on every
 * call and passes them to newInstance, so each call builds a new view model. The static create
 * method and the constructor produce the same factory.
 */
package com.quavidex.aegis.ui.setting;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsDependencyFactory implements Factory<PlanDetailsViewModel> {
    private final Provider<AegisPreferences> accountManagerProvider;
    private final Provider<EventCallbacks> analyticsProvider;

    public SettingsDependencyFactory(Provider<AegisPreferences> accountManagerProvider, Provider<EventCallbacks> analyticsProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static SettingsDependencyFactory create(Provider<AegisPreferences> accountManagerProvider, Provider<EventCallbacks> analyticsProvider) {
        return new SettingsDependencyFactory(accountManagerProvider, analyticsProvider);
    }

    public static PlanDetailsViewModel newInstance(AegisPreferences accountManager, EventCallbacks analyticsTracker) {
        return new PlanDetailsViewModel(accountManager, analyticsTracker);
    }

    @Override
    public PlanDetailsViewModel get() {
        return newInstance(accountManagerProvider.get(), analyticsProvider.get());
    }
}
