/*
 * Dagger factory that exposes the AppConfig held by the AppConfigProvider.INSTANCE singleton.
 * create() returns one shared instance, and each get() calls getAppConfig() again and fails with
 * NullPointerException on null.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.config.AppConfig;

public final class AppConfigProvider2 implements dagger.internal.Factory<AppConfig> {
  public static AppConfigProvider2 create() {
    return AppConfigProvider2.InstanceHolder.instance;
  }

  public static AppConfig provideAppConfig() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppConfigProvider.INSTANCE.getAppConfig());
  }

  @Override
  public AppConfig get() {
    return provideAppConfig();
  }

  private static final class InstanceHolder {
    private static final AppConfigProvider2 instance = new AppConfigProvider2();
  }
}
