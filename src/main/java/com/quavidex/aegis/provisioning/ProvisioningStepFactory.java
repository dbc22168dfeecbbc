/*
 * Supplies SnapStateProvider instances. Each one wraps the SnapAuthService resolved from the
 * single provider at get() time, and newInstance takes that service directly.
 */
package com.quavidex.aegis.provisioning;

import com.quavidex.aegis.manager.SnapAuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningStepFactory implements Factory<SnapStateProvider> {
    private final Provider<SnapAuthService> storeProvider;

    /**
     * The provider is stored without a check and is first called in get().
     */
    public ProvisioningStepFactory(Provider<SnapAuthService> storeProvider) {
        this.storeProvider = storeProvider;
    }

    public static ProvisioningStepFactory create(Provider<SnapAuthService> storeProvider) {
        return new ProvisioningStepFactory(storeProvider);
    }

    /**
     * Returns a new SnapStateProvider on every call.
     */
    public static SnapStateProvider newInstance(SnapAuthService store) {
        return new SnapStateProvider(store);
    }

    @Override
    public SnapStateProvider get() {
        return newInstance(storeProvider.get());
    }
}
