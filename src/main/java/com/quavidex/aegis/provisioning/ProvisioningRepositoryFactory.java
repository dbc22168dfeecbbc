/*
 * Supplies ProvisioningErrorHandler instances. get() resolves an ApiErrorHandler provider and an
 * EventBus provider, and newInstance passes both to the handler's constructor. The factory holds
 * only the two providers, so every call produces a new handler.
 */
package com.quavidex.aegis.provisioning;

import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningRepositoryFactory implements Factory<ProvisioningErrorHandler> {
    private final Provider<ApiErrorHandler> navigatorProvider;

    private final Provider<EventBus> schedulersProvider;

    public ProvisioningRepositoryFactory(Provider<ApiErrorHandler> navigatorProvider, Provider<EventBus> schedulersProvider) {
        this.navigatorProvider = navigatorProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Only wraps the constructor.
     */
    public static ProvisioningRepositoryFactory create(Provider<ApiErrorHandler> navigatorProvider, Provider<EventBus> schedulersProvider) {
        return new ProvisioningRepositoryFactory(navigatorProvider, schedulersProvider);
    }

    /**
     * Builds the handler from resolved values, with the ApiErrorHandler first and then the
     * EventBus.
     */
    public static ProvisioningErrorHandler newInstance(ApiErrorHandler navigator, EventBus schedulers) {
        return new ProvisioningErrorHandler(navigator, schedulers);
    }

    @Override
    public ProvisioningErrorHandler get() {
        return newInstance(navigatorProvider.get(), schedulersProvider.get());
    }
}
