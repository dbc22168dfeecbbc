/*
 * Static setters that each write one dependency into a package-visible field of a
 * PlusPlanModificationActivity, so injection code can fill the activity without a constructor.
 * Each setter must run before the activity first reads its field.
 */
package com.quavidex.aegis.ui.login;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.setting.RemovePlanPresenter;
import com.quavidex.aegis.util.EventBus;

public final class PlusPlanModificationFieldSetter {
  public static void injectBillingPresenter(PlusPlanModificationActivity instance, BillingPresenter billingPresenter) {
    instance.billingPresenter = billingPresenter;
  }

  public static void injectEventBus(PlusPlanModificationActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRemovePlanPresenter(PlusPlanModificationActivity instance, RemovePlanPresenter removePlanPresenter) {
    instance.removePlanPresenter = removePlanPresenter;
  }

  /**
   * The ApiErrorHandler goes into the activity's errorHandler field, and the AegisPreferences
   * below goes into its preferences field.
   */
  public static void injectApiErrorHandler(PlusPlanModificationActivity instance, ApiErrorHandler apiErrorHandler) {
    instance.errorHandler = apiErrorHandler;
  }

  public static void injectAegisPreferences(PlusPlanModificationActivity instance, AegisPreferences aegisPreferences) {
    instance.preferences = aegisPreferences;
  }

  public static void injectViewModelFactory(PlusPlanModificationActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
