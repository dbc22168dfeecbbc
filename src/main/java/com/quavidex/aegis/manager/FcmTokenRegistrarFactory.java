/*
 * Dagger factory that builds a new FcmTokenRegistrar on each get() call, from the
 * FcmTokenRepository and AegisPreferences its providers return.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.remote.FcmTokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcmTokenRegistrarFactory implements Factory<FcmTokenRegistrar> {
    private final Provider<FcmTokenRepository> serviceProvider;
    private final Provider<AegisPreferences> settingsProvider;

    public FcmTokenRegistrarFactory(Provider<FcmTokenRepository> serviceProvider, Provider<AegisPreferences> settingsProvider) {
        this.serviceProvider = serviceProvider;
        this.settingsProvider = settingsProvider;
    }

    public static FcmTokenRegistrarFactory create(Provider<FcmTokenRepository> serviceProvider, Provider<AegisPreferences> settingsProvider) {
        return new FcmTokenRegistrarFactory(serviceProvider, settingsProvider);
    }

    @Override
    public FcmTokenRegistrar get() {
        return newInstance(serviceProvider.get(), settingsProvider.get());
    }

    /**
     * Builds the registrar directly from resolved dependencies. The parameters keep provider-style
     * names but hold the objects themselves.
     */
    public static FcmTokenRegistrar newInstance(FcmTokenRepository serviceProvider, AegisPreferences settingsProvider) {
        return new FcmTokenRegistrar(serviceProvider, settingsProvider);
    }
}
