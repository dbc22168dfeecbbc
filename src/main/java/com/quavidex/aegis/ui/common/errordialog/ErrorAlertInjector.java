/*
 * Assigns the two injected fields of an ErrorAlertDialog directly; this works because those fields
 * are package-private and this class shares their package.
 */
package com.quavidex.aegis.ui.common.errordialog;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;

public final class ErrorAlertInjector {
  public static void setAnalytics(ErrorAlertDialog target,
      EventCallbacks analytics) {
    target.analytics = analytics;
  }

  public static void setManager(ErrorAlertDialog target,
      AegisPreferences manager) {
    target.manager = manager;
  }
}
