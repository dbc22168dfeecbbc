/*
 * Static member injection for MobileSecurityPromoActivity that stores the given ViewModel factory
 * in the activity's non-private field.
 */
package com.quavidex.aegis.ui.mspromo;

import androidx.lifecycle.ViewModelProvider;

public final class MobileSecurityPromoActivityInjector {
  public static void injectViewModelFactory(MobileSecurityPromoActivity instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
