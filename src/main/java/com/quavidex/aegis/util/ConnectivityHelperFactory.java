package com.quavidex.aegis.util;

import android.net.ConnectivityManager;

import d.b.b_2;

import f.a.a;

public final class ConnectivityHelperFactory implements b_2<ConnectivityNetworkState> {
  private final a<ConnectivityManager> providerProvider;

  public ConnectivityHelperFactory(a<ConnectivityManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static ConnectivityHelperFactory create(a<ConnectivityManager> providerProvider) {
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
