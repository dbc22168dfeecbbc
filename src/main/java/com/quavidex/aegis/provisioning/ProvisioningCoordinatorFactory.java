/*
 * Supplies ConsentViewModel instances. get() resolves the controller and event-callback providers
 * once each and passes them to newInstance, which calls the constructor, so every call yields a
 * new view model.
 */
package com.quavidex.aegis.provisioning;

import com.quavidex.aegis.analytics.EventCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningCoordinatorFactory implements Factory<ConsentViewModel> {
    private final Provider<ProvisioningController> stateProvider;

    private final Provider<EventCallbacks> trackerProvider;

    public ProvisioningCoordinatorFactory(Provider<ProvisioningController> stateProvider, Provider<EventCallbacks> trackerProvider) {
        this.stateProvider = stateProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Only wraps the constructor.
     */
    public static ProvisioningCoordinatorFactory create(Provider<ProvisioningController> stateProvider, Provider<EventCallbacks> trackerProvider) {
        return new ProvisioningCoordinatorFactory(stateProvider, trackerProvider);
    }

    /**
     * Takes ready values instead of providers, in the order of the ConsentViewModel constructor.
     */
    public static ConsentViewModel newInstance(ProvisioningController state, EventCallbacks tracker) {
        return new ConsentViewModel(state, tracker);
    }

    @Override
    public ConsentViewModel get() {
        return newInstance(stateProvider.get(), trackerProvider.get());
    }
}
