/*
 * Dagger factory for ApiErrorMapper. Each get() pulls a fresh ConnectionMonitor from the provider
 * and builds a new mapper; no instance is cached here.
 */
package com.quavidex.aegis.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiErrorMapper_Factory implements Factory<ApiErrorMapper> {
    private final Provider<ConnectionMonitor> providerProvider;

    public ApiErrorMapper_Factory(Provider<ConnectionMonitor> providerProvider) {
        this.providerProvider = providerProvider;
    }

    public static ApiErrorMapper_Factory create(Provider<ConnectionMonitor> providerProvider) {
        return new ApiErrorMapper_Factory(providerProvider);
    }

    /**
     * Static entry point used by get(), and usable directly when the monitor is already at hand.
     */
    public static ApiErrorMapper provide(ConnectionMonitor connectionMonitor) {
        return new ApiErrorMapper(connectionMonitor);
    }

    @Override
    public ApiErrorMapper get() {
        return provide(providerProvider.get());
    }
}
