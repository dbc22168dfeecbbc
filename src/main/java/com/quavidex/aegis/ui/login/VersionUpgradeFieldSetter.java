/*
 * Static setters that each write one dependency into a package-visible field of a
 * VersionUpgradeActivity, for injection code to call before the activity reads those fields.
 */
package com.quavidex.aegis.ui.login;

import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

public final class VersionUpgradeFieldSetter {
  public static void injectLogoutHandler(VersionUpgradeActivity instance, LogoutHandler logoutHandler) {
    instance.logoutHandler = logoutHandler;
  }

  public static void injectEventBus(VersionUpgradeActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectApiErrorHandler(VersionUpgradeActivity instance, ApiErrorHandler apiErrorHandler) {
    instance.errorHandler = apiErrorHandler;
  }

  /**
   * The activity receives its AdConsentPresenter here rather than building one.
   */
  public static void injectAdConsentPresenter(VersionUpgradeActivity instance, AdConsentPresenter adConsentPresenter) {
    instance.adConsentPresenter = adConsentPresenter;
  }
}
