/*
 * Supplies IneligibleViewModel instances. get() resolves the controller and event-callback
 * providers once each, and newInstance passes them to the view model constructor, so each call
 * returns a new view model.
 */
package com.quavidex.aegis.provisioning;

import com.quavidex.aegis.analytics.EventCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningWizardFactory implements Factory<IneligibleViewModel> {
    private final Provider<ProvisioningController> stateProvider;

    private final Provider<EventCallbacks> trackerProvider;

    public ProvisioningWizardFactory(Provider<ProvisioningController> stateProvider, Provider<EventCallbacks> trackerProvider) {
        this.stateProvider = stateProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Only wraps the constructor.
     */
    public static ProvisioningWizardFactory create(Provider<ProvisioningController> stateProvider, Provider<EventCallbacks> trackerProvider) {
        return new ProvisioningWizardFactory(stateProvider, trackerProvider);
    }

    /**
     * Builds the view model from ready values in constructor order: controller, then tracker.
     */
    public static IneligibleViewModel newInstance(ProvisioningController state, EventCallbacks tracker) {
        return new IneligibleViewModel(state, tracker);
    }

    @Override
    public IneligibleViewModel get() {
        return newInstance(stateProvider.get(), trackerProvider.get());
    }
}
