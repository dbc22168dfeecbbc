/*
 * Static setter that fills BaseFragment2's package-private analytics tracker from within this
 * package.
 */
package com.quavidex.aegis.ui.common;

import com.quavidex.aegis.analytics.EventCallbacks;

public final class BaseFragmentInjector {
  public static void setAnalyticsTracker(BaseFragment2 instance, EventCallbacks analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
