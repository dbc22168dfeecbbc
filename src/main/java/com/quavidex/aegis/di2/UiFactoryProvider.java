package com.quavidex.aegis.di2;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertFactory;

public final class UiFactoryProvider implements d.b.b_2<ErrorAlertFactory> {
  private final f.a.a<AppConfig> appConfigProvider;

  public UiFactoryProvider(f.a.a<AppConfig> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  public static UiFactoryProvider create(f.a.a<AppConfig> appConfigProvider) {
    return new UiFactoryProvider(appConfigProvider);
  }

  public static ErrorAlertFactory provideUiFactory(AppConfig appConfig) {
    return d.b.d_2.d(UiModule.provideUiFactory(appConfig));
  }

  @Override
  public ErrorAlertFactory get() {
    // The config is resolved on each get(). A null from appConfigProvider ends in
    // NullPointerException inside UiModule before any factory is made.
    return provideUiFactory(appConfigProvider.get());
  }
}
