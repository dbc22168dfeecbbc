package com.quavidex.aegis.ui.setting;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;

import d.b.b_2;

import f.a.a;

/**
 * Every get builds a new PlanDetailsViewModel, reading both dependencies from their providers at
 * that moment.
 */
public final class SettingsDependencyFactory implements b_2<PlanDetailsViewModel> {
    private final a<AegisPreferences> accountManagerProvider;
    private final a<EventCallbacks> analyticsProvider;

    public SettingsDependencyFactory(a<AegisPreferences> accountManagerProvider, a<EventCallbacks> analyticsProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static SettingsDependencyFactory create(a<AegisPreferences> accountManagerProvider, a<EventCallbacks> analyticsProvider) {
        return new SettingsDependencyFactory(accountManagerProvider, analyticsProvider);
    }

    /**
     * Builds the view model straight from ready instances, without going through the providers.
     */
    public static PlanDetailsViewModel newInstance(AegisPreferences accountManager, EventCallbacks analyticsTracker) {
        return new PlanDetailsViewModel(accountManager, analyticsTracker);
    }

    @Override
    public PlanDetailsViewModel get() {
        return newInstance(accountManagerProvider.get(), analyticsProvider.get());
    }
}
