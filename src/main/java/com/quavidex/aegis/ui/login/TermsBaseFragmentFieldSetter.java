/*
 * Static setter that stores the factory TermsBaseFragment.onAttach needs to build its view model.
 */
package com.quavidex.aegis.ui.login;

import androidx.lifecycle.ViewModelProvider;

public final class TermsBaseFragmentFieldSetter {
  public static void injectViewModelFactory(TermsBaseFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
