/*
 * Assigns the tracker field of a PermissionsNeededDialog directly; the field is package-private,
 * which allows this.
 */
package com.quavidex.aegis.ui.common.errordialog;

import com.quavidex.aegis.analytics.EventReporter;

public final class PermissionsNeededInjector {
  public static void setTracker(PermissionsNeededDialog target,
      EventReporter tracker) {
    target.tracker = tracker;
  }
}
