/*
 * Supplies ProvisioningStateMachine instances from a preferences provider and a RetryCounter
 * provider. Each get() resolves both, and newInstance calls the state machine constructor.
 * ConfigStoreFactory in this package is one class that produces RetryCounter values.
 */
package com.quavidex.aegis.provisioning;

import com.quavidex.aegis.manager.AegisPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningManagerFactory implements Factory<ProvisioningStateMachine> {
    private final Provider<AegisPreferences> preferencesProvider;

    private final Provider<RetryCounter> configProvider;

    public ProvisioningManagerFactory(Provider<AegisPreferences> preferencesProvider, Provider<RetryCounter> configProvider) {
        this.preferencesProvider = preferencesProvider;
        this.configProvider = configProvider;
    }

    public static ProvisioningManagerFactory create(Provider<AegisPreferences> preferencesProvider, Provider<RetryCounter> configProvider) {
        return new ProvisioningManagerFactory(preferencesProvider, configProvider);
    }

    /**
     * Takes the resolved preferences and RetryCounter in constructor order.
     */
    public static ProvisioningStateMachine newInstance(AegisPreferences preferences, RetryCounter config) {
        return new ProvisioningStateMachine(preferences, config);
    }

    @Override
    public ProvisioningStateMachine get() {
        // A new state machine is built on every call.
        return newInstance(preferencesProvider.get(), configProvider.get());
    }
}
