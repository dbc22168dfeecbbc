/*
 * Dagger factory that builds PlusTrialViewModel from five Providers: TrialManager,
 * AegisPreferences, ApiErrorHandler, EventCallbacks and TrialOfferTracker. The constructor and
 * create only keep the providers. Each get() resolves all five and hands them to newInstance,
 * which calls the view model constructor. Read each field by its Provider type rather than its
 * name.
 */
package com.quavidex.aegis.ui.plusTrial;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.analytics.TrialOfferTracker;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlusTrialUpsellViewModelProvider implements Factory<PlusTrialViewModel> {
  private final Provider<TrialManager> planManagerProvider;

  private final Provider<AegisPreferences> billingProvider;

  private final Provider<ApiErrorHandler> presenterProvider;

  private final Provider<EventCallbacks> analyticsProvider;

  private final Provider<TrialOfferTracker> sessionProvider;

  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public PlusTrialUpsellViewModelProvider(Provider<TrialManager> planManagerProvider,
      Provider<AegisPreferences> billingProvider, Provider<ApiErrorHandler> presenterProvider,
      Provider<EventCallbacks> analyticsProvider, Provider<TrialOfferTracker> sessionProvider) {
    this.planManagerProvider = planManagerProvider;
    this.billingProvider = billingProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionProvider = sessionProvider;
  }

  public static PlusTrialUpsellViewModelProvider create(Provider<TrialManager> planManagerProvider,
      Provider<AegisPreferences> billingProvider, Provider<ApiErrorHandler> presenterProvider,
      Provider<EventCallbacks> analyticsProvider, Provider<TrialOfferTracker> sessionProvider) {
    return new PlusTrialUpsellViewModelProvider(planManagerProvider, billingProvider, presenterProvider, analyticsProvider, sessionProvider);
  }

  /**
   * Argument order matches the PlusTrialViewModel constructor: trial manager, preferences, error
   * handler, analytics, tracker.
   */
  public static PlusTrialViewModel newInstance(TrialManager planManager,
      AegisPreferences billing, ApiErrorHandler presenter, EventCallbacks analytics,
      TrialOfferTracker session) {
    return new PlusTrialViewModel(planManager, billing, presenter, analytics, session);
  }

  @Override
  public PlusTrialViewModel get() {
    // Each call resolves fresh provider values and returns a new view model.
    return newInstance(planManagerProvider.get(), billingProvider.get(), presenterProvider.get(), analyticsProvider.get(), sessionProvider.get());
  }
}
