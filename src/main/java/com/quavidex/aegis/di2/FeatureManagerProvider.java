package com.quavidex.aegis.di2;

import android.content.Context;

import com.google.firebase.remoteconfig.k_2;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.RemoteConfigManager;

import f.a.a;

/**
 * Builds RemoteConfigManager from three providers. The constructor only stores them, so no
 * dependency is touched until get().
 */
public final class FeatureManagerProvider implements d.b.b_2<RemoteConfigManager> {
  private final a<Context> contextProvider;

  private final a<k_2> remoteConfigProvider;

  private final a<AppConfig> appConfigProvider;

  public FeatureManagerProvider(a<Context> contextProvider,
      a<k_2> remoteConfigProvider,
      a<AppConfig> appConfigProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static FeatureManagerProvider create(a<Context> contextProvider,
      a<k_2> remoteConfigProvider,
      a<AppConfig> appConfigProvider) {
    return new FeatureManagerProvider(contextProvider, remoteConfigProvider, appConfigProvider);
  }

  public static RemoteConfigManager provideFeatureManager(Context context,
      k_2 remoteConfig, AppConfig appConfig) {
    return d.b.d_2.d(FirebaseModule.provideFeatureManager(context, remoteConfig, appConfig));
  }

  @Override
  public RemoteConfigManager get() {
    // Java evaluates arguments left to right: context, then remote config, then app config. An
    // exception in one skips the rest.
    return provideFeatureManager(contextProvider.get(), remoteConfigProvider.get(), appConfigProvider.get());
  }
}
