/*
 * Creates the Firebase remote config client, and the RemoteConfigManager that combines it with the
 * Context and the AppConfig.
 */
package com.quavidex.aegis.di2;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.RemoteConfigManager;

public abstract class FirebaseModule {
  static FirebaseRemoteConfig provideRemoteConfig(Context context) {
    // The default FirebaseApp must exist before FirebaseRemoteConfig.getInstance() is called, and
    // this step runs again on every call.
    FirebaseApp.initializeApp(context);
    return FirebaseRemoteConfig.getInstance();
  }

  static RemoteConfigManager provideFeatureManager(Context context, FirebaseRemoteConfig remoteConfig,
      AppConfig appConfig) {
    return new RemoteConfigManager(context, remoteConfig, appConfig);
  }
}
