package com.quavidex.aegis.billing;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;

import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import d.b.b_2;

import f.a.a;

/**
 * get() builds a new BillingViewModel on every call, calling get() on all four provider fields in
 * constructor order.
 */
public final class ControllerFactory implements b_2<BillingViewModel> {
  private final a<AegisPreferences> managerProvider;

  private final a<BillingManager> billingManagerProvider;

  private final a<EventCallbacks> analyticsProvider;

  private final a<ApiErrorHandler> presenterProvider;

  public ControllerFactory(a<AegisPreferences> managerProvider,
      a<BillingManager> billingManagerProvider, a<EventCallbacks> analyticsProvider,
      a<ApiErrorHandler> presenterProvider) {
    this.managerProvider = managerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BillingViewModel get() {
    return newInstance(managerProvider.get(), billingManagerProvider.get(), analyticsProvider.get(), presenterProvider.get());
  }

  public static ControllerFactory create(a<AegisPreferences> managerProvider,
      a<BillingManager> billingManagerProvider, a<EventCallbacks> analyticsProvider,
      a<ApiErrorHandler> presenterProvider) {
    return new ControllerFactory(managerProvider, billingManagerProvider, analyticsProvider, presenterProvider);
  }

  /**
   * Can be called directly with ready instances. The argument order must match the
   * BillingViewModel constructor.
   */
  public static BillingViewModel newInstance(AegisPreferences manager, BillingManager billingManager,
      EventCallbacks analytics, ApiErrorHandler presenter) {
    return new BillingViewModel(manager, billingManager, analytics, presenter);
  }
}
