/*
 * Supplies AdConsentPresenter instances. Six providers are kept, and each get() resolves them
 * once, left to right. newInstance then passes the values, in the same order, to the presenter
 * constructor. A new presenter comes back on each call, and the factory caches nothing.
 */
package com.quavidex.aegis.provisioning;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ProvisioningFlowFactory implements Factory<AdConsentPresenter> {
    private final Provider<ProvisioningController> stateProvider;

    private final Provider<AegisPreferences> preferencesProvider;

    /**
     * Holds the ApiErrorHandler provider, which becomes the third constructor argument.
     */
    private final Provider<ApiErrorHandler> navigatorProvider;

    private final Provider<EventCallbacks> trackerProvider;

    /**
     * Both scheduler fields have the same type, so mixing up mainScheduler and ioScheduler would
     * still compile. Keep main before io everywhere.
     */
    private final Provider<Scheduler> mainScheduler;

    private final Provider<Scheduler> ioScheduler;

    public ProvisioningFlowFactory(Provider<ProvisioningController> stateProvider, Provider<AegisPreferences> preferencesProvider, Provider<ApiErrorHandler> navigatorProvider, Provider<EventCallbacks> trackerProvider, Provider<Scheduler> mainScheduler, Provider<Scheduler> ioScheduler) {
        this.stateProvider = stateProvider;
        this.preferencesProvider = preferencesProvider;
        this.navigatorProvider = navigatorProvider;
        this.trackerProvider = trackerProvider;
        this.mainScheduler = mainScheduler;
        this.ioScheduler = ioScheduler;
    }

    /**
     * Only wraps the constructor, taking the same six providers in the same order.
     */
    public static ProvisioningFlowFactory create(Provider<ProvisioningController> stateProvider, Provider<AegisPreferences> preferencesProvider, Provider<ApiErrorHandler> navigatorProvider, Provider<EventCallbacks> trackerProvider, Provider<Scheduler> mainScheduler, Provider<Scheduler> ioScheduler) {
        return new ProvisioningFlowFactory(stateProvider, preferencesProvider, navigatorProvider, trackerProvider, mainScheduler, ioScheduler);
    }

    /**
     * Builds the presenter from values that are already resolved, for callers that do not go
     * through providers.
     */
    public static AdConsentPresenter newInstance(ProvisioningController state, AegisPreferences preferences, ApiErrorHandler navigator, EventCallbacks tracker, Scheduler mainScheduler, Scheduler ioScheduler) {
        return new AdConsentPresenter(state, preferences, navigator, tracker, mainScheduler, ioScheduler);
    }

    @Override
    public AdConsentPresenter get() {
        return newInstance(stateProvider.get(), preferencesProvider.get(), navigatorProvider.get(), trackerProvider.get(), mainScheduler.get(), ioScheduler.get());
    }
}
