/*
 * Builds NetworkConnectivity instances for dependency injection from four providers. The
 * constructor and create only store the providers; nothing is resolved until get, which calls each
 * provider once and passes the results to newInstance. newInstance can also be called directly
 * with ready-made dependencies. Each get returns a new NetworkConnectivity, so whether
 * dependencies are shared between instances depends on how the providers themselves are scoped.
 */
package com.quavidex.aegis.util;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for {@link NetworkConnectivity}
 */
public final class NetworkConnectivityFactory implements Factory<NetworkConnectivity> {

    /**
     * Going by its type, cacheProvider supplies the ChuckerInterceptor that NetworkConnectivity
     * adds to each OkHttp builder it creates, not a cache.
     */
    private final Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> cacheProvider;

    /**
     * settingsProvider supplies the AirplaneModeSource used for airplane-mode checks and network
     * observation.
     */
    private final Provider<AirplaneModeSource> settingsProvider;

    private final Provider<NetworkState> deviceStateProvider;

    private final Provider<ConnectivityManager> connectivityProvider;

    public NetworkConnectivityFactory(Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> cacheProvider,
                                      Provider<AirplaneModeSource> settingsProvider,
                                      Provider<NetworkState> deviceStateProvider,
                                      Provider<ConnectivityManager> connectivityProvider) {
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.deviceStateProvider = deviceStateProvider;
        this.connectivityProvider = connectivityProvider;
    }

    public static NetworkConnectivityFactory create(Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> cacheProvider,
                                                    Provider<AirplaneModeSource> settingsProvider,
                                                    Provider<NetworkState> deviceStateProvider,
                                                    Provider<ConnectivityManager> connectivityProvider) {
        return new NetworkConnectivityFactory(cacheProvider, settingsProvider, deviceStateProvider,
                connectivityProvider);
    }

    public static NetworkConnectivity newInstance(com.chuckerteam.chucker.api.ChuckerInterceptor cache, AirplaneModeSource settings,
                                                  NetworkState connectivity, ConnectivityManager connectivityManager) {
        return new NetworkConnectivity(cache, settings, connectivity, connectivityManager);
    }

    @Override
    public NetworkConnectivity get() {
        // The argument order here must match the NetworkConnectivity constructor: interceptor,
        // airplane-mode source, network state, connectivity manager.
        return newInstance(cacheProvider.get(), settingsProvider.get(),
                deviceStateProvider.get(), connectivityProvider.get());
    }
}
