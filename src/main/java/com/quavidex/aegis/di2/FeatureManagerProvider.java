/*
 * Dagger factory that assembles a RemoteConfigManager from three injected providers: the Context,
 * the FirebaseRemoteConfig and the AppConfig. Each get() resolves all three in that order and
 * passes them to FirebaseModule.provideFeatureManager. That method constructs a new manager on
 * every call, and nothing is cached here.
 */
package com.quavidex.aegis.di2;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.RemoteConfigManager;

import javax.inject.Provider;

public final class FeatureManagerProvider implements dagger.internal.Factory<RemoteConfigManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * The providers are stored unresolved, so building this factory creates neither Firebase objects
   * nor the config.
   */
  public FeatureManagerProvider(Provider<Context> contextProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<AppConfig> appConfigProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static FeatureManagerProvider create(Provider<Context> contextProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<AppConfig> appConfigProvider) {
    return new FeatureManagerProvider(contextProvider, remoteConfigProvider, appConfigProvider);
  }

  /**
   * Static form for callers that already hold the three dependencies; it touches no provider.
   */
  public static RemoteConfigManager provideFeatureManager(Context context,
      FirebaseRemoteConfig remoteConfig, AppConfig appConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FirebaseModule.provideFeatureManager(context, remoteConfig, appConfig));
  }

  @Override
  public RemoteConfigManager get() {
    return provideFeatureManager(contextProvider.get(), remoteConfigProvider.get(), appConfigProvider.get());
  }
}
