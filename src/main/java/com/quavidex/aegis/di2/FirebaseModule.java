package com.quavidex.aegis.di2;

import android.content.Context;

import com.google.firebase.g_2;
import com.google.firebase.remoteconfig.k_2;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.RemoteConfigManager;

public abstract class FirebaseModule {
  static k_2 provideRemoteConfig(Context context) {
    // The context call always runs before k_2.f(), and the context is used for nothing else here.
    g_2.p(context);
    return k_2.f();
  }

  static RemoteConfigManager provideFeatureManager(Context context, k_2 remoteConfig,
      AppConfig appConfig) {
    return new RemoteConfigManager(context, remoteConfig, appConfig);
  }
}
