package com.quavidex.aegis.di2;

import com.quavidex.aegis.config.AppConfig;

public final class AppConfigProvider2 implements d.b.b_2<AppConfig> {
  public static AppConfigProvider2 create() {
    return AppConfigProvider2.InstanceHolder.instance;
  }

  /**
   * Reads AppConfigProvider.INSTANCE on every call, and this class keeps no copy of the config.
   */
  public static AppConfig provideAppConfig() {
    return d.b.d_2.d(AppConfigProvider.INSTANCE.getAppConfig());
  }

  @Override
  public AppConfig get() {
    return provideAppConfig();
  }

  private static final class InstanceHolder {
    private static final AppConfigProvider2 instance = new AppConfigProvider2();
  }
}
