/*
 * Dagger factory for ConnectivityNetworkState. Each get() takes a ConnectivityManager from the
 * provider and wraps it in a new instance; nothing is cached, so scoping is left to the component.
 */
package com.quavidex.aegis.util;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityHelperFactory implements Factory<ConnectivityNetworkState> {
  private final Provider<ConnectivityManager> providerProvider;

  public ConnectivityHelperFactory(Provider<ConnectivityManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static ConnectivityHelperFactory create(Provider<ConnectivityManager> providerProvider) {
    return new ConnectivityHelperFactory(providerProvider);
  }

  public static ConnectivityNetworkState provide(ConnectivityManager connectivityManager) {
    return new ConnectivityNetworkState(connectivityManager);
  }

  @Override
  public ConnectivityNetworkState get() {
    return provide(providerProvider.get());
  }
}
