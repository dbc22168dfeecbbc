/*
 * Dagger factory for FirebaseRemoteConfig. It takes the Context from its provider at each get()
 * and hands it to FirebaseModule.provideRemoteConfig.
 */
package com.quavidex.aegis.di2;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

public final class RemoteConfigProvider implements dagger.internal.Factory<FirebaseRemoteConfig> {
  private final Provider<Context> contextProvider;

  public RemoteConfigProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RemoteConfigProvider create(Provider<Context> contextProvider) {
    return new RemoteConfigProvider(contextProvider);
  }

  /**
   * Goes through FirebaseModule, so FirebaseApp.initializeApp runs on every call before the
   * instance is fetched.
   */
  public static FirebaseRemoteConfig provideRemoteConfig(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FirebaseModule.provideRemoteConfig(context));
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideRemoteConfig(contextProvider.get());
  }
}
