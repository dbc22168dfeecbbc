/*
 * Dagger factory for MobileSecurityPromoViewModel that holds three Providers: the
 * contacts-permission manager, AppSettings and analytics. On each get() it resolves them and
 * passes the results through newInstance to the view model constructor. The constructor and create
 * only store the providers, and nothing is resolved until get() runs.
 */
package com.quavidex.aegis.ui.mspromo;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileSecurityPromoViewModelProvider implements Factory<MobileSecurityPromoViewModel> {
  private final Provider<ReadWriteContactsPermissionManager> managerProvider;

  private final Provider<AppSettings> repositoryProvider;

  private final Provider<EventCallbacks> analyticsProvider;

  public MobileSecurityPromoViewModelProvider(
      Provider<ReadWriteContactsPermissionManager> managerProvider,
      Provider<AppSettings> repositoryProvider, Provider<EventCallbacks> analyticsProvider) {
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MobileSecurityPromoViewModelProvider create(
      Provider<ReadWriteContactsPermissionManager> managerProvider,
      Provider<AppSettings> repositoryProvider, Provider<EventCallbacks> analyticsProvider) {
    return new MobileSecurityPromoViewModelProvider(managerProvider, repositoryProvider, analyticsProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies; get() delegates here, so
   * both paths share one constructor call.
   */
  public static MobileSecurityPromoViewModel newInstance(
      ReadWriteContactsPermissionManager manager, AppSettings appSettings, EventCallbacks analytics) {
    return new MobileSecurityPromoViewModel(manager, appSettings, analytics);
  }

  @Override
  public MobileSecurityPromoViewModel get() {
    // Arguments are resolved in constructor order: manager, settings, analytics.
    return newInstance(managerProvider.get(), repositoryProvider.get(), analyticsProvider.get());
  }
}
