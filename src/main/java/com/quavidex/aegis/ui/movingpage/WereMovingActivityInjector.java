/*
 * Static member injection for WereMovingActivity that stores the given ViewModel factory in the
 * activity's non-private field.
 */
package com.quavidex.aegis.ui.movingpage;

import androidx.lifecycle.ViewModelProvider;

public final class WereMovingActivityInjector {
  public static void injectViewModelFactory(WereMovingActivity instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
