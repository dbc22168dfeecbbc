/*
 * Dagger factory for BillingViewModel: it holds four providers, and each get reads one value from
 * each and passes them to newInstance, which calls the view model's constructor. create and the
 * constructor both just store the providers.
 */
package com.quavidex.aegis.billing;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;

import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<BillingViewModel> {
  /**
   * Supplies the AegisPreferences passed as the view model's first argument; presenterProvider
   * likewise supplies the ApiErrorHandler.
   */
  private final Provider<AegisPreferences> managerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<EventCallbacks> analyticsProvider;

  private final Provider<ApiErrorHandler> presenterProvider;

  public ControllerFactory(Provider<AegisPreferences> managerProvider,
      Provider<BillingManager> billingManagerProvider, Provider<EventCallbacks> analyticsProvider,
      Provider<ApiErrorHandler> presenterProvider) {
    this.managerProvider = managerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BillingViewModel get() {
    // A new view model is constructed on each call from freshly read provider values.
    return newInstance(managerProvider.get(), billingManagerProvider.get(), analyticsProvider.get(), presenterProvider.get());
  }

  public static ControllerFactory create(Provider<AegisPreferences> managerProvider,
      Provider<BillingManager> billingManagerProvider, Provider<EventCallbacks> analyticsProvider,
      Provider<ApiErrorHandler> presenterProvider) {
    return new ControllerFactory(managerProvider, billingManagerProvider, analyticsProvider, presenterProvider);
  }

  /**
   * Arguments go to the constructor in this order, with no checks.
   */
  public static BillingViewModel newInstance(AegisPreferences manager, BillingManager billingManager,
      EventCallbacks analytics, ApiErrorHandler presenter) {
    return new BillingViewModel(manager, billingManager, analytics, presenter);
  }
}
