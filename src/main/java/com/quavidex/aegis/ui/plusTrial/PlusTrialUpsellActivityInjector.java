/*
 * Static member injection for PlusTrialUpsellActivity that stores the given ViewModel factory in
 * the activity's non-private field.
 */
package com.quavidex.aegis.ui.plusTrial;

import androidx.lifecycle.ViewModelProvider;

public final class PlusTrialUpsellActivityInjector {
  public static void injectViewModelFactory(PlusTrialUpsellActivity instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
