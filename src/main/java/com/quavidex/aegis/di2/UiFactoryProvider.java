/*
 * Dagger factory that builds an ErrorAlertFactory through UiModule from the AppConfig its provider
 * returns at each get().
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertFactory;

public final class UiFactoryProvider implements dagger.internal.Factory<ErrorAlertFactory> {
  private final javax.inject.Provider<AppConfig> appConfigProvider;

  public UiFactoryProvider(javax.inject.Provider<AppConfig> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  public static UiFactoryProvider create(javax.inject.Provider<AppConfig> appConfigProvider) {
    return new UiFactoryProvider(appConfigProvider);
  }

  /**
   * Static variant for callers that already hold an AppConfig. UiModule constructs a new
   * ErrorAlertFactory on every call, so repeated get() calls never share one.
   */
  public static ErrorAlertFactory provideUiFactory(AppConfig appConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(UiModule.provideUiFactory(appConfig));
  }

  @Override
  public ErrorAlertFactory get() {
    return provideUiFactory(appConfigProvider.get());
  }
}
