/*
 * Supplies ChooseProtectLevelViewModel instances. The factory keeps seven providers, and each
 * get() resolves every one of them once, left to right. newInstance then passes the values
 * straight to the view model constructor. No result is cached, so each call returns a new view
 * model; whether its dependencies are shared depends on how the providers are bound.
 */
package com.quavidex.aegis.provisioning;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.billing.BillingManager;
import com.quavidex.aegis.manager.AegisPreferences;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChooseProtectLevelViewModelFactory implements Factory<ChooseProtectLevelViewModel> {
    private final Provider<ProvisioningController> stateProvider;

    private final Provider<AegisPreferences> preferencesProvider;

    private final Provider<ProvisioningState2> sessionProvider;

    private final Provider<BillingManager> levelProvider;

    private final Provider<EventCallbacks> trackerProvider;

    /**
     * mainScheduler and ioScheduler have the same type, Provider<Scheduler>, so swapping them in a
     * constructor or create call still compiles. Only their position tells them apart.
     */
    private final Provider<Scheduler> mainScheduler;

    private final Provider<Scheduler> ioScheduler;

    /**
     * The arguments are stored as given, with no null checks, so a null provider only fails when
     * get() calls it.
     */
    public ChooseProtectLevelViewModelFactory(Provider<ProvisioningController> stateProvider, Provider<AegisPreferences> preferencesProvider, Provider<ProvisioningState2> sessionProvider, Provider<BillingManager> levelProvider, Provider<EventCallbacks> trackerProvider, Provider<Scheduler> mainScheduler, Provider<Scheduler> ioScheduler) {
        this.stateProvider = stateProvider;
        this.preferencesProvider = preferencesProvider;
        this.sessionProvider = sessionProvider;
        this.levelProvider = levelProvider;
        this.trackerProvider = trackerProvider;
        this.mainScheduler = mainScheduler;
        this.ioScheduler = ioScheduler;
    }

    public static ChooseProtectLevelViewModelFactory create(Provider<ProvisioningController> stateProvider, Provider<AegisPreferences> preferencesProvider, Provider<ProvisioningState2> sessionProvider, Provider<BillingManager> levelProvider, Provider<EventCallbacks> trackerProvider, Provider<Scheduler> mainScheduler, Provider<Scheduler> ioScheduler) {
        return new ChooseProtectLevelViewModelFactory(stateProvider, preferencesProvider, sessionProvider, levelProvider, trackerProvider, mainScheduler, ioScheduler);
    }

    /**
     * The two Scheduler arguments must stay in main-then-io order to match the view model
     * constructor.
     */
    public static ChooseProtectLevelViewModel newInstance(ProvisioningController state, AegisPreferences preferences, ProvisioningState2 session, BillingManager level, EventCallbacks tracker, Scheduler mainScheduler, Scheduler ioScheduler) {
        return new ChooseProtectLevelViewModel(state, preferences, session, level, tracker, mainScheduler, ioScheduler);
    }

    @Override
    public ChooseProtectLevelViewModel get() {
        return newInstance(stateProvider.get(), preferencesProvider.get(), sessionProvider.get(), levelProvider.get(), trackerProvider.get(), mainScheduler.get(), ioScheduler.get());
    }
}
