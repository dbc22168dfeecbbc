/*
 * Supplies OemRequestPresenter instances. get() resolves the controller, ProvisioningErrorHandler
 * and EventBus providers once each, and newInstance hands them to the presenter constructor in
 * that order. Each call returns a new presenter.
 */
package com.quavidex.aegis.provisioning;

import com.quavidex.aegis.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningHelperFactory implements Factory<OemRequestPresenter> {
    private final Provider<ProvisioningController> stateProvider;

    private final Provider<ProvisioningErrorHandler> repositoryProvider;

    private final Provider<EventBus> schedulersProvider;

    /**
     * The three provider types differ, so a wrong argument order fails to compile.
     */
    public ProvisioningHelperFactory(Provider<ProvisioningController> stateProvider, Provider<ProvisioningErrorHandler> repositoryProvider, Provider<EventBus> schedulersProvider) {
        this.stateProvider = stateProvider;
        this.repositoryProvider = repositoryProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Only wraps the constructor.
     */
    public static ProvisioningHelperFactory create(Provider<ProvisioningController> stateProvider, Provider<ProvisioningErrorHandler> repositoryProvider, Provider<EventBus> schedulersProvider) {
        return new ProvisioningHelperFactory(stateProvider, repositoryProvider, schedulersProvider);
    }

    /**
     * Static route for callers that already hold the three values.
     */
    public static OemRequestPresenter newInstance(ProvisioningController state, ProvisioningErrorHandler repository, EventBus schedulers) {
        return new OemRequestPresenter(state, repository, schedulers);
    }

    @Override
    public OemRequestPresenter get() {
        return newInstance(stateProvider.get(), repositoryProvider.get(), schedulersProvider.get());
    }
}
