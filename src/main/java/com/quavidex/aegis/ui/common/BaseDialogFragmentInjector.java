/*
 * Static setter that fills BaseDialogFragment2's package-private analytics tracker from within
 * this package.
 */
package com.quavidex.aegis.ui.common;

import com.quavidex.aegis.analytics.EventCallbacks;

public final class BaseDialogFragmentInjector {
  public static void setAnalyticsTracker(BaseDialogFragment2 instance,
      EventCallbacks analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
