package com.quavidex.aegis.util;

import android.net.ConnectivityManager;

import d.b.b_2;

import f.a.a;

/**
 * Factory class for {@link NetworkConnectivity}
 */
public final class NetworkConnectivityFactory implements b_2<NetworkConnectivity> {

    private final a<c.b.a.a.a> cacheProvider;

    private final a<AirplaneModeSource> settingsProvider;

    private final a<NetworkState> deviceStateProvider;

    private final a<ConnectivityManager> connectivityProvider;

    public NetworkConnectivityFactory(a<c.b.a.a.a> cacheProvider,
                                      a<AirplaneModeSource> settingsProvider,
                                      a<NetworkState> deviceStateProvider,
                                      a<ConnectivityManager> connectivityProvider) {
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.deviceStateProvider = deviceStateProvider;
        this.connectivityProvider = connectivityProvider;
    }

    /**
     * Same as calling the constructor directly.
     */
    public static NetworkConnectivityFactory create(a<c.b.a.a.a> cacheProvider,
                                                    a<AirplaneModeSource> settingsProvider,
                                                    a<NetworkState> deviceStateProvider,
                                                    a<ConnectivityManager> connectivityProvider) {
        return new NetworkConnectivityFactory(cacheProvider, settingsProvider, deviceStateProvider,
                connectivityProvider);
    }

    public static NetworkConnectivity newInstance(c.b.a.a.a cache, AirplaneModeSource settings,
                                                  NetworkState connectivity, ConnectivityManager connectivityManager) {
        return new NetworkConnectivity(cache, settings, connectivity, connectivityManager);
    }

    @Override
    public NetworkConnectivity get() {
        // The providers are read on every get, so each call builds a separate NetworkConnectivity
        // from whatever values they return at that moment. No instance is cached here.
        return newInstance(cacheProvider.get(), settingsProvider.get(),
                deviceStateProvider.get(), connectivityProvider.get());
    }
}
