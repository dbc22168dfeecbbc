/*
 * Stores the given AppConfig in the fragment's env field, replacing any earlier value.
 */
package com.quavidex.aegis.billing;

import com.quavidex.aegis.config.AppConfig;

public final class FieldInjector {
  public static void inject(GoogleBillingFragment injectionTarget, AppConfig appConfig) {
    injectionTarget.env = appConfig;
  }
}
