/*
 * Dagger factory that resolves the system ConnectivityManager through SystemServiceModule, using
 * the Context its provider returns at each get().
 */
package com.quavidex.aegis.di2;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityManagerProvider implements dagger.internal.Factory<ConnectivityManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public ConnectivityManagerProvider(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ConnectivityManagerProvider create(javax.inject.Provider<Context> contextProvider) {
    return new ConnectivityManagerProvider(contextProvider);
  }

  /**
   * Callable without a factory instance. SystemServiceModule throws its own NullPointerException
   * when the Context has no connectivity service, before this null check is reached.
   */
  public static ConnectivityManager provideConnectivityManager(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SystemServiceModule.provideConnectivityManager(context));
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }
}
